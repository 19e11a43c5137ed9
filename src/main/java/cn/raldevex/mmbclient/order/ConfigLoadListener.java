/*
 * Handles the answer to the feedback config request for a FeedbackFragment. It hides the loading
 * view, and when the request succeeded with a non-empty body it passes the body to parseConfig;
 * any parse exception is swallowed.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;

class ConfigLoadListener implements InputStreamCallback {
	
	final FeedbackFragment page;
	
	ConfigLoadListener(FeedbackFragment page) {
		this.page = page;
	}

	@Override
	public void onGetInputStreamComplete(String body, int state) {
		try {
			page.setLoadingVisible(false);
			if (state == HttpRequestTask.STATE_SUCCESS && !TextUtils.isEmpty(body)) {
				// 加载图片
				page.parseConfig(body);
			}
		} catch (Exception e) {
			// 解析失败时忽略
		}
	}
}
