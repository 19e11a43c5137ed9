/*
 * Owns one java.util.Timer and at most one repeating task that starts immediately and posts an
 * empty message to the handler each period. Scheduling again replaces the current task, and
 * cancelTask stops it.
 */
package cn.raldevex.mmbclient.view;

import android.os.Handler;

import java.util.Timer;

/**
 * 用来计时的
 * 
 */
class ScrollTimer {
	final ScrollViewContainer container;
	private Handler handler;
	private Timer timer;
	private ScrollTimerTask task;

	public ScrollTimer(ScrollViewContainer scrollViewContainer, Handler handler) {
		this.container = scrollViewContainer;
		this.handler = handler;
		this.timer = new Timer();
	}

	public void cancelTask() {
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	public void schedule(long period) {
		// 如果任务已经创建
		if (task != null) {
			task.cancel();
			task = null;
		}
		task = new ScrollTimerTask(this, handler);
		// The task runs on the Timer's thread, and its message moves the work onto the handler's
		// looper.
		timer.schedule(task, 0, period);
	}

}
