/*
 * Draws one dashed black horizontal line along the top edge, as long as the screen width rather
 * than the view's own width.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;

public class DashedLineView extends View {

	private Context context;

	public DashedLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(context.getResources().getColor(R.color.black));
		Path path = new Path();
		path.moveTo(0, 0);

		// The line runs from x = 0 to AppState.screenWidth.
		path.lineTo(AppState.screenWidth, 0);
		// Dashes and gaps are each 16 scaled pixels, and the phase of 3 scaled pixels shifts where
		// the pattern starts along the line.
		paint.setPathEffect(new DashPathEffect(new float[] { ClientUtils.scaleWidth(16),
				ClientUtils.scaleWidth(16), ClientUtils.scaleWidth(16), ClientUtils.scaleWidth(16) },
				ClientUtils.scaleHeight(3)));
		canvas.drawPath(path, paint);
	}

}
