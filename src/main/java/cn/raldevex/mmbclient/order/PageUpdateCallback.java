/*
 * Hides the feedback page's loading indicator and passes a successful, non-empty submit reply to
 * handleSubmitResult. A failed or empty reply shows nothing further, and an exception during
 * handling is logged, not rethrown.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;
import android.util.Log;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;

class PageUpdateCallback implements InputStreamCallback {
	final FeedbackFragment page;

	PageUpdateCallback(FeedbackFragment page) {
		this.page = page;
	}

	public void onGetInputStreamComplete(String json, int result) {
		try {
			this.page.setLoadingVisible(false);
			if (result == HttpRequestTask.STATE_SUCCESS && !TextUtils.isEmpty(json)) {
				page.handleSubmitResult(json);
			}
		} catch (Exception e) {
			Log.e("PageUpdateCallback", "Failed to handle feedback submit response", e);
		}
	}
}
