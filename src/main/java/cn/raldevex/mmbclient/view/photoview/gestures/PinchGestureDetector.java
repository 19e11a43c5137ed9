/*
 * Adds pinch scaling on top of pointer tracking. Every event goes first to the platform
 * ScaleGestureDetector and then to the drag and fling handling; isInProgress reports whether a
 * scale is underway.
 */
package cn.raldevex.mmbclient.view.photoview.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/*
 * 使用系统的ScaleGestureDetector(Level 8开始提供)处理缩放手势,
 * 触点ID的处理依赖于MultiPointerGestureDetector
 */
@TargetApi(8)
public class PinchGestureDetector extends MultiPointerGestureDetector {

	//系统提供的缩放手势检测器
	protected final ScaleGestureDetector scaleDetector;

	public PinchGestureDetector(Context context) {
		super(context);

		// The scale listener gets this detector so it can reach the shared listener.
		PinchScaleListener scaleListener = new PinchScaleListener(this);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	@Override
	public boolean isInProgress() {
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
