package com.raldevex.android.async;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers task results and progress values on the handler's thread.
 */
class ResultHandler extends Handler {
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		TaskResultHolder result = (TaskResultHolder) msg.obj;
		// what 1 carries one result for finish, and what 2 carries progress values. Other codes
		// are ignored.
		switch (msg.what) {
		case 1: // result
			// There is only one result
			result.task.finish(result.data[0]);
			break;
		case 2: // progress
			result.task.onProgressUpdate(result.data);
			break;
		}
	}
}
