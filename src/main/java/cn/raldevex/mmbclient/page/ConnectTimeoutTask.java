/*
 * Timer task that posts empty message 19 to mHandler when it fires. ConnectionMessageHandler
 * treats code 19 as a failed connection.
 */
package cn.raldevex.mmbclient.page;

import java.util.TimerTask;

class ConnectTimeoutTask extends TimerTask {
	final BaseActivity activity;

	ConnectTimeoutTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.mHandler.sendEmptyMessage(19);
	}
}
