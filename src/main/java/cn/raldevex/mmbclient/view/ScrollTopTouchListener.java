/*
 * Touch listener for the CustomScrollView. It sets canPullDown only when the view is scrolled to
 * the top while view 1 is showing. On finger-up it starts the 200 ms stop check with msgCheckTop.
 */
package cn.raldevex.mmbclient.view;

import android.view.MotionEvent;
import android.view.View;

class ScrollTopTouchListener implements View.OnTouchListener {
	final ScrollViewContainer container;

	ScrollTopTouchListener(ScrollViewContainer scrollViewContainer) {
		this.container = scrollViewContainer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (((CustomScrollView) v).getScrollY() == 0 && container.currentViewIndex == 1) {
			container.canPullDown = true;
		} else {
			container.canPullDown = false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			container.checkHandler.sendMessageDelayed(container.checkHandler.obtainMessage(container.msgCheckTop, v), 200);
		}
		// Returning false lets the scroll view still handle the touch itself.
		return false;
	}

}
