/*
 * One-shot timer task that posts its view to mHandler as message 55 for hiding. It then cancels
 * itself, so a repeating schedule stops after the first run.
 */
package cn.raldevex.mmbclient.page;

import android.os.Message;
import android.view.View;

import java.util.TimerTask;

class ViewHideTask extends TimerTask {
	final BaseActivity activity;
	final View view;

	ViewHideTask(BaseActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public void run() {
		Message message = activity.mHandler.obtainMessage();
		message.what = 55;
		message.obj = view;
		activity.mHandler.sendMessage(message);
		cancel();
	}
}
