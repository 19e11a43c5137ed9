package cn.raldevex.mmbclient.page;

import cn.raldevex.mmbclient.config.AppState;

import java.util.TimerTask;

class ConnFlagResetTask extends TimerTask {
	final BaseActivity activity;

	ConnFlagResetTask(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Whenever the timer fires, this clears the flag regardless of the real network state.
	 */
	public void run() {
		AppState.isNetworkAvailable = false;
	}
}
