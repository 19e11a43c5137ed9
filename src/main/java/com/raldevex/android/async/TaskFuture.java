package com.raldevex.android.async;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFuture extends FutureTask {

	final BackgroundTask task;

	@SuppressWarnings("unchecked")
	TaskFuture(BackgroundTask task, WorkerCallable worker) {
		super(worker);
		this.task = task;
	}

	/**
	 * Posts the result when the worker never ran (cancelled before it started); a cancelled task
	 * posts null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void done() {
		try {
			task.postResultIfNotCancelled(get());
		} catch (InterruptedException e) {
			android.util.Log.w("BackgroundTask", e);
		} catch (ExecutionException e) {
			throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
		} catch (CancellationException e) {
			task.postResultIfNotCancelled(null);
		}
	}
}
