/*
 * Handles the server response to a shake draw for ShakeFragment. An empty body, a non-success
 * code, a null parse result, a negative leftCounts or any exception during parsing all end in
 * owner.onServerBusy. Otherwise the flag chooses between the win path and the plain result path,
 * and the count text and shake state are then reset.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.model.ShakeResultVO;

class DetailCallback implements InputStreamCallback {
	 final ShakeFragment owner;

	DetailCallback(ShakeFragment owner) {
		this.owner = owner;
	}

	/** 请求抽奖结果后返回 */
	@Override
	public void onGetInputStreamComplete(String inputStream, int responseCode) {
		String content = inputStream;
		/* 接受服务器返回的结果标识 */
		if (TextUtils.isEmpty(content)
				|| responseCode != HttpRequestTask.STATE_SUCCESS) {
			owner.onServerBusy();
		} else {
			try {
				final ShakeResultVO lucky = JsonParser
						.parseBannerPopup(content);
				// A negative leftCounts is treated the same as a failed request.
				if (lucky == null || lucky.leftCounts < 0) {
					owner.onServerBusy();
				} else {
					if (lucky.flag) {
						owner.onShakeWin(lucky);
					} else {
						owner.onShakeResult(lucky);
					}
					owner.updateCountText();
					owner.resetShake();
				}
			} catch (Exception e) {
				owner.onServerBusy();
				e.printStackTrace();
			}
		}
	}
}
