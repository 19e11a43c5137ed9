/*
 * Timer task that posts one empty message to its handler on each run, so the work happens on the
 * handler's thread rather than the Timer thread.
 */
package cn.raldevex.mmbclient.view;

import android.os.Handler;

import java.util.TimerTask;

/**
 * 添加一个用来计时的thread
 */
class ScrollTimerTask extends TimerTask {
	final ScrollTimer owner;
	private Handler handler;

	public ScrollTimerTask(ScrollTimer scrollTimer, Handler handler) {
		super();
		owner = scrollTimer;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.obtainMessage().sendToTarget();
	}

}
