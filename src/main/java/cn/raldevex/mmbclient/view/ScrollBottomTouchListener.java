/*
 * Touch listener for one of ScrollViewContainer's scroll views. On every event it sets canPullUp
 * only when the view is at its very bottom while view 0 is showing. On finger-up it starts the 200
 * ms stop check with msgCheckBottom.
 */
package cn.raldevex.mmbclient.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollBottomTouchListener implements View.OnTouchListener {
	final ScrollViewContainer container;

	ScrollBottomTouchListener(ScrollViewContainer scrollViewContainer) {
		this.container = scrollViewContainer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ScrollView view = (ScrollView) v;
		int height = view.getChildAt(0).getMeasuredHeight();
		// The bottom is reached when scrollY equals content height minus viewport height, for
		// example 1800 - 1000 = 800.
		if (view.getScrollY() == (height - view.getMeasuredHeight()) && container.currentViewIndex == 0) {
			container.canPullUp = true;
		} else {
			container.canPullUp = false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			container.checkHandler.sendMessageDelayed(container.checkHandler.obtainMessage(container.msgCheckBottom, v), 200);
		}
		// Returning false lets the ScrollView handle the touch itself.
		return false;
	}
}
