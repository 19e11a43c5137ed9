/*
 * Draws the recording overlay centred in the view: a dark translucent rounded square, the volume
 * bitmap near its top and one tip line near its bottom. Callers set the public fields and call
 * reDraw, which uses postInvalidate and so may be called off the UI thread. init must run first,
 * since onDraw returns early while paint is null. Making the view visible resets the tip to the
 * slide-up prompt.
 */
package hf.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import hz.dodo.ImageLoader;

/**
 * 录音浮层: 音量图标 + 提示文字 (上滑取消 / 剩余秒数)
 */
public class UIRecord extends View {
	/** 当前音量图标 */
	public Bitmap voiceAnimabt;
	/** 显示 "手指上滑，取消发送" */
	public boolean showUpTips = true;
	/** 提示文字变红 (倒计时) */
	public boolean colorChange;
	/** 倒计时提示 */
	public String stips;
	Paint paint;
	RectF rect;

	public UIRecord(Context context) {
		super(context);
	}

	public UIRecord(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Context ctx) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rect = new RectF();
		voiceAnimabt = ImageLoader.getInstance(ctx).loadBitmap(R.drawable.volumn0);
		showUpTips = true;
		colorChange = false;
		stips = null;
	}

	public void reDraw() {
		postInvalidate();
	}

	@Override
	public void setVisibility(int visibility) {
		if (visibility == VISIBLE) {
			showUpTips = true;
			colorChange = false;
			stips = null;
		}
		super.setVisibility(visibility);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (paint == null) {
			return;
		}
		int w = getWidth(), h = getHeight();
		// The side is half the smaller dimension, e.g. a 1080×1920 view gives 540, a corner radius
		// of 45 and a text size of 54.
		int side = Math.min(w, h) / 2;
		rect.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
		paint.setColor(0xB0000000);
		canvas.drawRoundRect(rect, side / 12f, side / 12f, paint);
		if (voiceAnimabt != null) {
			int bw = side / 2;
			// Keeps the bitmap's aspect at half the square's width; Math.max avoids dividing by a
			// zero width.
			int bh = voiceAnimabt.getHeight() * bw / Math.max(1, voiceAnimabt.getWidth());
			float left = rect.centerX() - bw / 2f, top = rect.top + side / 8f;
			canvas.drawBitmap(voiceAnimabt, null, new RectF(left, top, left + bw, top + bh), paint);
		}
		// stips and the red colour show only once showUpTips is false; otherwise the default
		// prompt is drawn in white.
		String text = showUpTips || stips == null ? "手指上滑，取消发送" : stips;
		paint.setColor(colorChange && !showUpTips ? 0xFFFF4444 : 0xFFFFFFFF);
		paint.setTextSize(side / 10f);
		canvas.drawText(text, rect.centerX() - paint.measureText(text) / 2, rect.bottom - side / 8f, paint);
	}
}
