/*
 * Draws one gray dashed horizontal line at the top edge of the view, across the full screen width
 * from GlobalStaticVar. onDraw builds a fresh Paint, Path and dash effect on every draw, and dash
 * lengths are scaled from design pixels.
 */
package cn.raldevex.ichat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.util.MmbUtil;

public class DashedLineView extends View {
	private Context mContext;

	public DashedLineView(Context context) {
		super(context);
		this.mContext = context;
	}

	public DashedLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		// The 6 px stroke is centred on y=0, so only its lower half falls inside the view's
		// bounds.
		paint.setStrokeWidth(6);
		paint.setColor(Color.parseColor("#DDDDDD"));
		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(GlobalStaticVar.mScreenWidth, 0);
		// The dashes are 16 design pixels long with 16-pixel gaps, and the pattern starts shifted
		// by a phase of 10 height-scaled design pixels.
		PathEffect effects = new DashPathEffect(new float[]{MmbUtil.uiWidthPxToScreenPx(16), MmbUtil.uiWidthPxToScreenPx(16), MmbUtil.uiWidthPxToScreenPx(16), MmbUtil.uiWidthPxToScreenPx(16)}, MmbUtil.uiHeightPxToScreenPx(10));
		paint.setPathEffect(effects);
		canvas.drawPath(path, paint);
	}
}
