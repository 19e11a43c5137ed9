/*
 * Reads the order status reply for GetOrderReceiver. It stamps ordercash, strips a byte order mark
 * and reads up to six id strings from a JSON object. Each id and no-id pair goes to updateIdList
 * with type 1, 2 or 3 and its key, and then showPendingNotices runs.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusCallback implements InputStreamCallback {
	final GetOrderReceiver receiver;

	OrderStatusCallback(GetOrderReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onGetInputStreamComplete(String jsonString, int code) {
		if (jsonString != null) {
			receiver.settings.edit().putLong("ordercash", System.currentTimeMillis()).commit();
			String orderString = StringUtils.stripBom(jsonString);
			if (orderString != null) {
				LogUtil.logWarn("jsonString===" + orderString);
				// Missing keys stay empty strings, so updateIdList is still called for all three
				// kinds.
				String payId = "";
				String cashId = "";
				String noPayId = "";
				String noCashId = "";
				String sendId = "";
				String noSendId = "";
				try {
					// A JSON error anywhere in this block skips all three updates and the notices
					// together.
					JSONObject jsonObject = new JSONObject(orderString);
					if (jsonObject.has("payId")) {// 待付款
						payId = jsonObject.getString("payId");
					}

					if (jsonObject.has("noPayId")) {
						noPayId = jsonObject.getString("noPayId");
					}

					if (jsonObject.has("sendId")) {// 待发货
						sendId = jsonObject.getString("sendId");
					}

					if (jsonObject.has("noSendId")) {
						noSendId = jsonObject.getString("noSendId");
					}

					if (jsonObject.has("cashId")) {// 待返现
						cashId = jsonObject.getString("cashId");
					}

					if (jsonObject.has("noCashId")) {
						noCashId = jsonObject.getString("noCashId");
					}

					receiver.updateIdList(payId, noPayId, 1, "payId");
					receiver.updateIdList(sendId, noSendId, 2, "sendId");
					receiver.updateIdList(cashId, noCashId, 3, "cashId");
					receiver.showPendingNotices();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
