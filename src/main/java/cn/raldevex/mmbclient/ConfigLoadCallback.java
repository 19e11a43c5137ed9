/*
 * Handles the reply to the expired flash-sale request sent by MainActivity.updateLimitInfo. Only a
 * successful, non-empty body is used: a leading BOM is stripped and the text goes to
 * FlashSaleAlarmHelper.removeGoodsByIds. Any exception is printed and dropped.
 */
package cn.raldevex.mmbclient;

import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.FlashSaleAlarmHelper;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;

class ConfigLoadCallback implements InputStreamCallback {
	ConfigLoadCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetInputStreamComplete(String s, int i) {
		if (i == HttpRequestTask.STATE_SUCCESS
				&& !DisplayTextUtils.isNullOrEmpty(s))
			try {
				s = JsonParser.stripBomText(s);
				FlashSaleAlarmHelper.removeGoodsByIds(activity, s);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
	}

	final MainActivity activity;
}
