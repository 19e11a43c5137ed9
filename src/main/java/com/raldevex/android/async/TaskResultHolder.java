/*
 * Pairs a task with the values a handler message carries.
 */
package com.raldevex.android.async;

class TaskResultHolder<Data> {

	final BackgroundTask task;

	final Data[] data;

	TaskResultHolder(BackgroundTask task, Data... data) {
		this.task = task;
		this.data = data;
	}
}
