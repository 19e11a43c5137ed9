/*
 * Detects when a scroll view has stopped by polling its scrollY every 200 ms. Each message
 * compares the position with container.lastScrollY. On a match it reports the stop, with 0 for the
 * top check and 1 for the bottom check. Otherwise it reposts the same check and records the new
 * position.
 */
package cn.raldevex.mmbclient.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ContainerScrollCheckHandler extends Handler {
	final ScrollViewContainer container;

	ContainerScrollCheckHandler(ScrollViewContainer scrollViewContainer) {
		this.container = scrollViewContainer;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		final View view = (View) msg.obj;
		if (msg.what == container.msgCheckTop) {
			// Example: after ACTION_UP the first check sees 500 against a stored 300 and reposts.
			// The next sees 500 again and reports the stop.
			if (container.lastScrollY == view.getScrollY()) {
				// 滚动已停止
				container.onScrollStopped(view, 0);
			} else {
				container.checkHandler.sendMessageDelayed(container.checkHandler.obtainMessage(container.msgCheckTop, view), 200);
				container.lastScrollY = view.getScrollY();
			}
		} else if (msg.what == container.msgCheckBottom) {
			if (container.lastScrollY == view.getScrollY()) {
				// 滚动已停止
				container.onScrollStopped(view, 1);
			} else {
				container.checkHandler.sendMessageDelayed(container.checkHandler.obtainMessage(container.msgCheckBottom, view), 200);
				container.lastScrollY = view.getScrollY();
			}
		}
	};
}
