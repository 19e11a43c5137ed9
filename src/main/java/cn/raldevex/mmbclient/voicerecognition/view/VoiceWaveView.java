/*
 * Draws the volume as concentric rings, one ring per frame step, and also acts as a tap target.
 * start() arms it with no rings, selectFrame redraws only while it runs, and stop() clears the
 * rings. Once stopped, a tap goes to the ViewLifecycle listener, and release() drops that listener
 * so later taps do nothing.
 */
package cn.raldevex.mmbclient.voicerecognition.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 语音波形：按音量帧（0-7）画出同心圆，停止后点击可重新开始听写
 */
public class VoiceWaveView extends View implements View.OnClickListener {
	private static final int FRAME_COUNT = 8;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewLifecycle listener;
	private boolean running;
	private int frame;

	public VoiceWaveView(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(0xe6, 0x3c, 0x3c));
		setOnClickListener(this);
	}

	public void setListener(ViewLifecycle listener) {
		this.listener = listener;
	}

	public void start() {
		running = true;
		frame = 0;
		invalidate();
	}

	public void stop() {
		running = false;
		frame = 0;
		invalidate();
	}

	public void release() {
		stop();
		listener = null;
	}

	/** 按音量选择帧 */
	public void selectFrame(int frame) {
		if (running) {
			// Clamps out-of-range input, e.g. 12 draws 7 rings and -3 draws none.
			this.frame = Math.max(0, Math.min(FRAME_COUNT - 1, frame));
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Splits the smaller half-side into 8 steps, so the outermost ring, ring 7, reaches 7/8 of
		// it.
		float step = Math.min(cx, cy) / FRAME_COUNT;
		paint.setStrokeWidth(Math.max(1f, step / 4));
		for (int i = 1; i <= frame; i++) {
			// Inner rings are more opaque: ring 1 gets alpha 255 - 28 = 227 and ring 7 gets 255 -
			// 198 = 57.
			paint.setAlpha(255 - i * 255 / (FRAME_COUNT + 1));
			canvas.drawCircle(cx, cy, step * i, paint);
		}
	}

	@Override
	public void onClick(View v) {
		// 只有停止时点击才重新听写
		if (!running && listener != null) {
			listener.restartListening();
		}
	}
}
