/*
 * Marks the task invoked, runs doInBackground at background priority, then posts the result and
 * returns it.
 */
package com.raldevex.android.async;

import android.os.Process;

class TaskWorker extends WorkerCallable {

	final BackgroundTask task;

	TaskWorker(BackgroundTask task) {
		this.task = task;
	}

	public Object call() {
		task.taskInvoked.set(true);

		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		Object result = task.doInBackground(params);

		return task.postResult(result);
	}
}
