/*
 * Result callback that ignores its result and code. Each call sets AppState.requestLogs to null.
 */
package cn.raldevex.mmbclient.page;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ResultCallback;

class ValueChangeListener implements ResultCallback {
	final BaseActivity activity;

	ValueChangeListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onResult(String result, int code) {
		AppState.requestLogs = null;
	}
}
