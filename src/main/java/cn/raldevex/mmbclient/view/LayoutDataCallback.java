/*
 * Handles the reply to a code lookup for a CustomSCRelativeLayout. A failed request or an empty
 * body shows a toast. Otherwise the reply is parsed into cdkInfo, the looked-up key is stored as
 * cdkCode and any server message is toasted. The loading dialog is hidden on every path shown.
 */
package cn.raldevex.mmbclient.view;

import org.json.JSONException;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;

class LayoutDataCallback implements InputStreamCallback {
	 
	 final CustomSCRelativeLayout layout;
	 final String sourceKey;
	 
	 LayoutDataCallback(CustomSCRelativeLayout layout, String key) {
		 this.layout = layout;
		 sourceKey = key;
	 }
	 
	 @Override
	 public void onGetInputStreamComplete(String json, int state) {
			try {
				// Failure and an empty body share one branch, so both end with the same toast and
				// the dialog hidden.
				if (state != HttpRequestTask.STATE_SUCCESS || DisplayTextUtils.isNullOrEmpty(json)) {
					ClientUtils.showToast(layout.appContext, "网络访问失败");
					layout.hideDialog();
					return;
				}
				// cdkInfo is replaced even when parsing yields null; in that case cdkCode is left
				// unchanged.
				layout.cdkInfo = JsonParser.parseGroupResult(json);
				if (layout.cdkInfo != null) {
					// Both branches store the key and toast the message, so the stored code does
					// not depend on resCode.
					if (layout.cdkInfo.resCode == 0) {
						layout.cdkCode = sourceKey;
						if (!DisplayTextUtils.isNullOrEmpty(layout.cdkInfo.message)) {
							ClientUtils.showToast(layout.appContext, layout.cdkInfo.message);
						}
					}
					else {
						layout.cdkCode = sourceKey;
						if (!DisplayTextUtils.isNullOrEmpty(layout.cdkInfo.message)) {
							ClientUtils.showToast(layout.appContext, layout.cdkInfo.message);
						}
					}
				}
				layout.hideDialog();
			} catch (JSONException e) {
				e.printStackTrace();
				ClientUtils.showToast(layout.appContext, "网络访问异常");
				layout.hideDialog();
		}
	}
}
