/*
 * Timer task that passes its NetVersionChangeView to mHandler as message 20, so the view is
 * changed on the handler's thread rather than the timer thread. ConnectionMessageHandler hides it
 * if it is still visible.
 */
package cn.raldevex.mmbclient.page;

import android.os.Message;

import cn.raldevex.mmbclient.view.NetVersionChangeView;

import java.util.TimerTask;

class NetVersionHideTask extends TimerTask {
	final BaseActivity activity;
	final NetVersionChangeView view;

	NetVersionHideTask(BaseActivity activity, NetVersionChangeView view) {
		this.activity = activity;
		this.view = view;
	}

	public void run() {
		Message message = activity.mHandler.obtainMessage();
		message.what = 20;
		message.obj = view;
		activity.mHandler.sendMessage(message);
	}
}
