/*
 * Moves the container one bounce step on each timer tick. While moveOffset is non-zero, state 0
 * steps it 6.5 toward -viewHeight and state 1 steps it 6.5 toward 0. On arrival it clamps, sets
 * state 2 and records which view shows; any other state cancels the timer.
 */
package cn.raldevex.mmbclient.view;

import android.os.Handler;
import android.os.Message;

class BounceHandler extends Handler {
	final ScrollViewContainer container;

	BounceHandler(ScrollViewContainer scrollViewContainer) {
		this.container = scrollViewContainer;
	}

	@Override
	public void handleMessage(Message msg) {
		if (container.moveOffset != 0.0F) {
			// 0: 向上移动, 1: 向下移动, 其他: 停止计时
			if (container.bounceState == 0) {
				container.moveOffset = container.moveOffset - 6.5F;
				// Example with viewHeight 100 and offset -97.5: the next step gives -104, which
				// clamps to -100 and ends the bounce.
				if (container.moveOffset <= -container.viewHeight) {
					container.moveOffset = -container.viewHeight;
					container.bounceState = 2;
					container.currentViewIndex = 1;
				}
			} else if (container.bounceState == 1) {
				container.moveOffset = container.moveOffset + 6.5F;
				if (container.moveOffset >= 0.0F) {
					container.moveOffset = 0.0F;
					container.bounceState = 2;
					container.currentViewIndex = 0;
				}
			}else {
				container.bounceTimer.cancelTask();
			}
		}

		// Layout is requested on every tick, including when moveOffset is already 0, so the
		// container re-lays out from the current offset.
		container.requestLayout();
	}
}
