/*
 * Saves the offset between the device clock and a server timestamp for DateChangedReceiver's
 * context, but only for a success code and non-empty text.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import android.text.TextUtils;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.WxLoginSpInfoUtil;
import hz.dodo.ScreenLogger;

/*
 * 取本地时间戳和服务器时间戳的差值并保存。
 */
class ServerTimeCallback implements InputStreamCallback {
	final DateChangedReceiver receiver;

	ServerTimeCallback(DateChangedReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onGetInputStreamComplete(String timeStamp, int code) {
		if (code == HttpRequestTask.STATE_SUCCESS && !TextUtils.isEmpty(timeStamp)) {
			ScreenLogger.error("DateChangedReceiver", "服务器时间戳:" + timeStamp);
			try {
				long local = System.currentTimeMillis();// 本地时间戳
				// e.g. local 1,000,500 and server 1,000,000 give 500, positive when the device is
				// ahead; text that is not a whole number throws here and nothing is saved.
				long off = local - Long.parseLong(timeStamp);
				WxLoginSpInfoUtil.setTimeDiff(receiver.context, off);// 和服务器时间偏移值
				ScreenLogger.error("DateChangedReceiver", "off:" + off);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
