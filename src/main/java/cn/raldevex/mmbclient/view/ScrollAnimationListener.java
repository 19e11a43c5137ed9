/*
 * Animation listener for DScrollView that, when an animation ends, queues a resetMessageWhat
 * message carrying the scroll view to resetHandler 200 ms later. That message starts the settle
 * check in ScrollCheckHandler.
 */
package cn.raldevex.mmbclient.view;

import android.os.Message;
import android.view.animation.Animation;

class ScrollAnimationListener implements Animation.AnimationListener {
		
		final DScrollView scrollView;
		
		ScrollAnimationListener(DScrollView parent) {
			scrollView = parent;
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// With no handler set, the end of the animation triggers nothing.
			if (scrollView.resetHandler != null) {
				Message msg = scrollView.resetHandler.obtainMessage(scrollView.resetMessageWhat, scrollView);
				scrollView.resetHandler.sendMessageDelayed(msg, 200);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationStart(Animation animation) {}
	}
