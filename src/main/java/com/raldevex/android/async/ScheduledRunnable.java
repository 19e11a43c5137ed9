/*
 * Wraps a runnable so that, once it returns or throws, the owning serial executor dispatches its
 * next queued runnable.
 */
package com.raldevex.android.async;

class ScheduledRunnable implements Runnable {

	final SerialExecutor executor;
	final Runnable runnable;

	ScheduledRunnable(SerialExecutor executor, Runnable runnable) {
		this.executor = executor;
		this.runnable = runnable;
	}

	public void run() {
		try {
			runnable.run();
		} finally {
			executor.scheduleNext();
		}
	}
}
