/*
 * Draws a grey full ring and, over it, a red arc sweeping progress/max of 360 degrees from -90,
 * which is twelve o'clock. The setters store the value and call postInvalidate, so they can be
 * used off the UI thread.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, as on the user's growth value.
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress;
	private float roundWidth = 8;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public synchronized void setMax(int max) {
		// A zero or negative max is ignored, so the sweep never divides by zero.
		if (max > 0) {
			this.max = max;
			postInvalidate();
		}
	}

	/** Clamped to 0..max. */
	public synchronized void setProgress(int progress) {
		// The value is clamped against the current max.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	/** Width of the ring in pixels. */
	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting the oval by half the stroke keeps the ring inside the view; for example, width
		// 100 with stroke 8 gives an oval from 4 to 96.
		float half = roundWidth / 2;
		oval.set(half, half, getWidth() - half, getHeight() - half);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(Color.parseColor("#FFE5E5E5"));
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.parseColor("#FFFF5A5F"));
		// For example, progress 25 of 100 sweeps 90 degrees, ending at three o'clock.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
	}
}
