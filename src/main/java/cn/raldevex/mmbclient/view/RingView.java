package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dot with a white ring round it, as on the points of a timeline; the inner colour marks the
 * first point.
 */
public class RingView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int innerColor = Color.GRAY;

	public RingView(Context context) {
		this(context, null);
	}

	public RingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInnerColor(int innerColor) {
		this.innerColor = innerColor;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(innerColor);
		canvas.drawCircle(cx, cy, radius * 2 / 3, paint);
	}
}
