package cn.raldevex.mmbclient.page;

import cn.raldevex.mmbclient.config.AppState;

import java.util.TimerTask;

class ConnFlagResetTask extends TimerTask {
	final BaseActivity activity;

	ConnFlagResetTask(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Whenever the timer fires, this clears the back-press flag.
	 */
	public void run() {
		AppState.isBackPressedOnce = false;
	}
}
