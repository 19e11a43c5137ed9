/*
 * Draws three white rings that keep growing out from the centre and fading for as long as the view
 * is visible. Becoming visible resets the clock. Each onDraw schedules the next one about 40 ms
 * later while the view is still visible, so the animation stops by itself once the view is hidden.
 */
package cn.raldevex.mmbclient.voicerecognition.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 长按语音时手指下的水波纹：可见时圆环不断向外扩散
 */
public class WaterWaveView extends View {
	private static final int WAVE_COUNT = 3;
	private static final long WAVE_PERIOD = 1500;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private long startTime;

	public WaterWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == VISIBLE) {
			startTime = System.currentTimeMillis();
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float maxRadius = Math.min(cx, cy);
		long elapsed = System.currentTimeMillis() - startTime;
		paint.setStrokeWidth(Math.max(1f, maxRadius / 30));
		// 每个圆环相隔三分之一周期，半径越大越透明
		for (int i = 0; i < WAVE_COUNT; i++) {
			// Ring i is shifted by i × 500 ms of the 1500 ms cycle. At 700 ms elapsed the rings
			// sit at 0.47, 0.80 and 0.13 of the maximum radius.
			float progress = ((elapsed + i * WAVE_PERIOD / WAVE_COUNT) % WAVE_PERIOD) / (float) WAVE_PERIOD;
			paint.setAlpha((int) (255 * (1 - progress)));
			canvas.drawCircle(cx, cy, maxRadius * progress, paint);
		}
		if (getVisibility() == VISIBLE) {
			// Without this repost the rings would freeze after one frame, because nothing else
			// invalidates the view.
			postInvalidateDelayed(40);
		}
	}
}
