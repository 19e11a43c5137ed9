/*
 * While a finger is on the content box, this tells the box's parent not to intercept the touch, so
 * the box can scroll its own text, and it lifts that lock on ACTION_UP. Returning false leaves
 * normal handling to the view.
 */
package cn.raldevex.mmbclient.order;

import android.view.MotionEvent;
import android.view.View;

import cn.raldevex.mmbclient.R;

/**
 * 触摸事件监听器
 */
class ContentTouchListener implements View.OnTouchListener {
	
	final FeedbackFragment page;
	
	ContentTouchListener(FeedbackFragment page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		int id = v.getId();
		switch (id) {
		case R.id.content_edit:
			v.getParent().requestDisallowInterceptTouchEvent(true);
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
			break;
		}
		return false;
	}

}
