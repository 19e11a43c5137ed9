/*
 * A horizontal container around one selectable TextView whose text size steps between 20 and 60
 * pixels. Touches are intercepted only to feed a scale detector, whose listener is built with this
 * view, and to send pendingMessage to the handler each time a finger lifts. Returning false from
 * the intercept lets the TextView still receive touches for selection. The remaining methods
 * forward settings to the inner TextView.
 */
package cn.raldevex.mmbclient.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomCopyTextView extends LinearLayout {

	private Context context;
	private TextView textView;
	float textScale = 1.0f;

	private final int maxTextSize = 60;
	private final int minTextSize = 20;
	private final int textSizeStep = 9;
	/**
	 * The tracked size in pixels, changed only by zoomIn and zoomOut. setTextSize below bypasses
	 * it, so the next zoom steps from this value rather than from a size set there.
	 */
	private float textSize = 27;

	private ScaleGestureDetector scaleDetector;

	public CustomCopyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public CustomCopyTextView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		this.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textView = new TextView(context);
		textView.setLayoutParams(lp);
		this.addView(textView);
		// HideReturnsTransformationMethod hides carriage-return characters in the displayed text.
		TransformationMethod method = HideReturnsTransformationMethod
				.getInstance();
		textView.setTransformationMethod(method);
		// setTextIsSelectable exists only from API 11, so on older devices the text is not
		// selectable.
		if (Build.VERSION.SDK_INT >= 11) {
			textView.setTextIsSelectable(true);
		}
		scaleDetector = new ScaleGestureDetector(context,
				new CopyTextScaleListener(this));
	}

	final void zoomIn() {
		// Adds 9 up to the cap. From 27 the steps are 36, 45, 54, and then 60 because 63 would
		// exceed the cap.
		textSize = (textSize + textSizeStep <= maxTextSize ? textSize
				+ textSizeStep : maxTextSize);
		if (textSize >= maxTextSize) {
			textSize = maxTextSize;
		}
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	final void zoomOut() {
		// Subtracts 9 down to the floor. From 27 one step gives 20, since 18 is below the floor;
		// from 60 the steps are 51, 42, 33, 24 and 20.
		textSize = (textSize - textSizeStep < minTextSize ? minTextSize
				: textSize - textSizeStep);
		if (textSize <= minTextSize) {
			textSize = minTextSize;
		}
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	
	public void setLineSpacing(float add, float mult) {
		textView.setLineSpacing(add, mult);
	}
	
	public void setTextSize(int a,float size){
		textView.setTextSize(a, size);
	}
	public TextView getTextView(){
		return textView;
	}
	
	/**
	 * Sent as Message.what on the next ACTION_UP and reset to -1 after each send.
	 */
	int pendingMessage = -1;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every event goes to the scale detector before the action check, so multi-touch moves
		// reach it too.
		scaleDetector.onTouchEvent(ev);
		switch (ev.getAction()) {

		case MotionEvent.ACTION_UP:
			Message msg = Message.obtain();
			msg.what = pendingMessage;
			eventHandler.sendMessage(msg);
			pendingMessage = -1;
			break;
		}
		// Never intercepts, so the TextView keeps receiving touches for selection and clicks.
		return false;
	}

	@SuppressLint("HandlerLeak")
	private Handler eventHandler = new CopyTextHandler(this);

	// 设置textview省略号位置
	public void setEllipsize(TextUtils.TruncateAt end) {
		textView.setEllipsize(end);
	}

	// 设置textview单行
	public void setSingleLine(boolean b) {
		textView.setSingleLine(b);

	}

	// 设置文本
	public void setText(String value) {
		textView.setText(value);
	}

	public void setTextColor(int black) {
		this.textView.setTextColor(black);

	}

	public void setTextViewOnClick(View.OnClickListener l) {
		textView.setOnClickListener(l);
	}

}
