/*
 * Extends the single-pointer detector so that drags follow one tracked pointer. Each event updates
 * the active pointer id and its index, and then the parent reads coordinates at that index.
 */
package cn.raldevex.mmbclient.view.photoview.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import cn.raldevex.mmbclient.view.photoview.photoview.PhotoViewUtil;

/*
 * 针对多触点的检测类,跟踪当前活动触点的ID.
 */
@TargetApi(5)
public class MultiPointerGestureDetector extends CupcakeGestureDetector {
	//触点ID区别多个独立触摸点
	private int activePointerId = -1;
	//当前活动触点的下标
	private int activePointerIndex = 0;

	public MultiPointerGestureDetector(Context context) {
		super(context);
	}

	@Override
	float getActiveX(MotionEvent ev) {
		// If reading at the stored index throws, falls back to the coordinate of the event's first
		// pointer.
		try {
			return ev.getX(activePointerIndex);
		} catch (Exception e) {
			return ev.getX();
		}
	}

	@Override
	float getActiveY(MotionEvent ev) {
		try {
			return ev.getY(activePointerIndex);
		} catch (Exception e) {
			return ev.getY();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		//低8位是动作类型
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			//按下时记录第一个触点的ID
			case MotionEvent.ACTION_DOWN:
				activePointerId = ev.getPointerId(0);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				activePointerId = -1;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				//当存在多个同时按下的触点,当某一个被抬起时,就要主动更换当前检查的触点ID
				int pointerIndex = PhotoViewUtil.getPointerIndex(ev.getAction());
				int pointerId = ev.getPointerId(pointerIndex);
				if (pointerId == activePointerId) {
					// The other of the first two pointers takes over, and lastX and lastY move to
					// it so the next move delta does not jump. For example, lifting index 0 makes
					// index 1 active.
					int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					activePointerId = ev.getPointerId(newPointerIndex);
					lastX = ev.getX(newPointerIndex);
					lastY = ev.getY(newPointerIndex);
				}
				break;
		}
		//没有活动触点时使用ID为0的触点,否则根据activePointerId找到当前需要处理的触点下标
		activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
		return super.onTouchEvent(ev);
	}
}
