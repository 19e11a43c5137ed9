package cn.raldevex.mmbclient.order;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1, sent by ShakeListener on an accepted shake, starts the animation and the shake
 * request; other messages are dropped.
 */
class ShakeHandler extends Handler {
	final ShakeFragment fragment;

	ShakeHandler(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			fragment.startShakeAnimation();
			fragment.onShake();
		}
	}
}
