/*
 * Turns single-pointer touch events into drag and fling callbacks. A drag begins once movement
 * from the last recorded point reaches the touch slop. After that, each move reports its delta and
 * feeds a VelocityTracker, and on release a fast enough velocity is reported as a fling.
 * getActiveX and getActiveY are the hooks that subclasses override to follow a chosen pointer.
 */
package cn.raldevex.mmbclient.view.photoview.gestures;

import android.content.Context;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 低版本系统(Level 5以下)使用的手势检测器,只处理拖动和快速滑动.
 */
public class CupcakeGestureDetector implements IGestureDetector {

	/**
	 * Last recorded position. It is package-visible so MultiPointerGestureDetector can reset it
	 * when the active pointer changes.
	 */
	float lastX;
	float lastY;

	final float touchSlop;
	final float minFlingVelocity;

	private VelocityTracker velocityTracker;
	private boolean dragging;

	protected GestureListener listener;

	public CupcakeGestureDetector(Context context) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);//用于获取一些控件相关的边界值(最小滑动距离,触点的最小速度等)
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
	}

	float getActiveX(MotionEvent ev) {
		return ev.getX();
	}

	float getActiveY(MotionEvent ev) {
		return ev.getY();
	}

	@Override
	public void setOnGestureListener(GestureListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean isInProgress() {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			//按下操作
			case MotionEvent.ACTION_DOWN:
				velocityTracker = VelocityTracker.obtain();//获取速度跟踪器
				if (null != velocityTracker) {
					velocityTracker.addMovement(ev);
				} else {
					Log.i("CupcakeGestureDetector", "Velocity tracker is null");
				}

				lastX = getActiveX(ev);
				lastY = getActiveY(ev);
				dragging = false;
				break;
			//抬手操作
			case MotionEvent.ACTION_UP:
				if (dragging) {
					if (null != velocityTracker) {
						lastX = getActiveX(ev);
						lastY = getActiveY(ev);

						// 加入当前事件后计算速度(像素/秒)
						velocityTracker.addMovement(ev);
						velocityTracker.computeCurrentVelocity(1000);
						final float vX = velocityTracker.getXVelocity();
						final float vY = velocityTracker.getYVelocity();

						// 当X和Y中的其中一个满足要求,就触发FLING操作
						if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity)) {
							// Velocities are negated before they are passed on; for example, vX
							// -1200 and vY 300 are reported as 1200 and -300.
							listener.onFling(lastX, lastY, -vX, -vY);
						}
					}
				}

				// 回收VelocityTracker对象
				if (null != velocityTracker) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			//移动操作
			case MotionEvent.ACTION_MOVE:
				final float x = getActiveX(ev);
				final float y = getActiveY(ev);
				final float dx = x - lastX;
				final float dy = y - lastY;

				if (!dragging) { // 如果没有进行拖动操作,将判定是否可以进行拖动
					// Until dragging starts, lastX and lastY stay at the down point, so the
					// distance accumulates. For example, with a slop of 8, dx 6 and dy 8 give a
					// distance of 10 and start the drag.
					dragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}

				if (dragging) {
					listener.onDrag(dx, dy);
					lastX = x;
					lastY = y;
					if (null != velocityTracker) {
						//记录移动信息
						velocityTracker.addMovement(ev);
					}
				}
				break;
			//触摸取消，回收VelocityTracker
			case MotionEvent.ACTION_CANCEL:
				if (null != velocityTracker) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
		}
		// Returning true keeps the view receiving the rest of the gesture.
		return true;
	}
}
