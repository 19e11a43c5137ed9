/*
 * Handles the response that reports ShakeFragment's remaining and total shake counts. A failed or
 * empty response, and any parsing error, set shakeCount to -2. Otherwise leftTimes and allTimes
 * are copied when present, and the count text is refreshed at the end in every case.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;

import org.json.JSONObject;

/**
 * 抽奖次数更新回调
 */
class TimesCallback implements InputStreamCallback {
	final ShakeFragment owner;

	TimesCallback(ShakeFragment owner) {
		this.owner = owner;
	}

	/** 获得摇一摇次数的请求返回 */
	@Override
	public void onGetInputStreamComplete(String inputStream, int returnCode) {
		String content = inputStream; // 响应数据
		// 判断请求是否成功
		if (TextUtils.isEmpty(content)
				|| returnCode != HttpRequestTask.STATE_SUCCESS) {
			owner.shakeCount = -2;
		} else {
			// Removes a leading byte-order mark, which would make the JSONObject constructor fail.
			if (content.startsWith("\ufeff")) {
				content = content.substring(1);
			}
			try {
				JSONObject resultObject = new JSONObject(content);
				// A missing key leaves the current count unchanged.
				if (resultObject.has("leftTimes")) // 剩余的摇奖次数
				{
					owner.shakeCount = resultObject.getInt("leftTimes");
				}
				if (resultObject.has("allTimes")) // 摇奖次数总数
				{
					owner.maxShakeCount = resultObject.getInt("allTimes");
				}
			} catch (Exception e) {
				owner.shakeCount = -2; // 数据格式错误
				e.printStackTrace();
			}
		}
		// updateCountText runs only once countText exists.
		if (owner.countText != null) {
			owner.updateCountText();
		}
	}
}
