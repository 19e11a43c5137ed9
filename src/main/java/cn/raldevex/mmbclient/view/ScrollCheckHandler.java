/*
 * Handler that waits for a DScrollView to stop scrolling. Every 200 ms it compares the view's
 * scrollY with the last value it saw. When the two match, it calls handleScrollUpdate(view, 0);
 * otherwise it records the new value and checks again.
 */
package cn.raldevex.mmbclient.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ScrollCheckHandler extends Handler {

		final DScrollView scrollView;
		
		ScrollCheckHandler(DScrollView parent) {
			scrollView = parent;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj must be a View; the messages queued by ScrollAnimationListener and by this
			// handler both carry one.
			View view = (View) msg.obj;
			if (msg.what == scrollView.resetMessageWhat) {
				// unusedCounter holds the previous reading; for example, reads of 120 and then 120
				// end the polling.
				if (scrollView.unusedCounter == view.getScrollY()) {
					scrollView.handleScrollUpdate(view, 0);
				} else {
					Message ms = scrollView.resetHandler.obtainMessage(scrollView.resetMessageWhat, view);
					scrollView.resetHandler.sendMessageDelayed(ms, 200);
					scrollView.unusedCounter = view.getScrollY();
				}
			}
		}
	}
