/*
 * When run, calls finishAll on AppActivityStack, but only if the receiver holds an activity and
 * reports the app is not in the foreground.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import cn.raldevex.mmbclient.framework.AppActivityStack;

import java.util.TimerTask;

class HomeKeyCheckTask extends TimerTask {
	final HomeKeyEventBroadCastReceiver receiver;

	HomeKeyCheckTask(HomeKeyEventBroadCastReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public void run() {
		if (receiver.activity != null && !receiver.isAppInForeground()) {
			AppActivityStack.getInstance().finishAll();
		}
	}
}
