/*
 * Draws one gray dashed segment from (startX, 0) down to (endX, y) in the view's own coordinates.
 * The ends are fixed when the view is built and are reused on each draw.
 */
package cn.raldevex.mmbclient.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import cn.raldevex.mmbclient.R;

/**
 * DashLineView.java 
 * Draws a dashed line from (startX, 0) to (endX, y).
 */
public class DashLineView extends View {
	private Paint paint;
	float startX, endX, y;

	public DashLineView(Context context, float startX, float endX, float y) {
		super(context);
		this.startX = startX;
		this.endX = endX;
		this.y = y;
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		// A stroke 2 pixels wide, since no density scaling is applied.
		paint.setStrokeWidth(2);
		paint.setColor(getResources().getColor(R.color.gray));
		paint.setAntiAlias(true);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Path path = new Path();
		path.moveTo(startX, 0f);
		path.lineTo(endX, y);

		// The pattern is 5 pixels drawn and 5 pixels skipped, repeated, starting 1 pixel into the
		// pattern.
		DashPathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 },1);
		paint.setPathEffect(effects);
		canvas.drawPath(path, paint);
	}
}
