/*
 * Singleton that turns a JSON payment order into a WeChat pay request sent through the shared
 * static wxApi. The activity used for failure toasts is kept in a static field, and the id of the
 * last successful order is kept for getOrderId.
 */
package cn.raldevex.mmbclient.wxpay;

import android.text.TextUtils;
import android.widget.Toast;

import cn.raldevex.mmbclient.page.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 微信支付管理类
 */
public class WxPayManager {
	private static WxPayManager instance = null;
	private static BaseActivity currentActivity;
	private String orderId;
	public static com.tencent.a.b.g.IWXAPI wxApi;

	/**
	 * Only the first call uses its argument; later calls return the existing instance, so use
	 * setActivity to change the toast target. wxApi is assigned before isPayAvailable runs,
	 * because that check is false while wxApi is null.
	 */
	public static WxPayManager getInstance(BaseActivity activity) {
		if (instance == null) {
			instance = new WxPayManager();
			instance.setActivity(activity);
			wxApi = com.tencent.a.b.g.WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
			if (instance.isPayAvailable()) wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}
		return instance;
	}

	/**
	 * Success needs retcode "0": the request is filled from the keys present, absent ones stay
	 * unset, and no toast follows. {"retcode":"1","retmsg":"busy"} toasts the failure text ending
	 * in busy; a missing retcode or unparsable text gives the plain failure toast.
	 */
	public void handlePayResult(String retcode) {
		try {
			JSONObject res = new JSONObject(retcode);

			if (res.has("retcode")) {
				String code = res.getString("retcode");
				String info = "";
				if (!TextUtils.isEmpty(code) && code.equals("0")) {
					com.tencent.a.b.f.PayReq req = new com.tencent.a.b.f.PayReq();

					if (res.has("appid")) {
						req.appId = res.getString("appid");
					}
					if (res.has("partnerid")) {
						req.partnerId = res.getString("partnerid");
					}
					if (res.has("prepayid")) {
						req.prepayId = res.getString("prepayid");
					}
					if (res.has("noncestr")) {
						req.nonceStr = res.getString("noncestr");
					}
					if (res.has("timestamp")) {
						req.timeStamp = res.getString("timestamp");
					}
					if (res.has("package")) {
						req.packageValue = res.getString("package");
					}
					if (res.has("sign")) {
						req.sign = res.getString("sign");
					}
					if (res.has("orderid")) {
						orderId = res.getString("orderid");
					}
					wxApi.sendReq(req);
					return;
				} else {
					info = "支付失败！失败原因：" + res.optString("retmsg");
				}
				if (currentActivity != null) Toast.makeText(currentActivity, info, Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (currentActivity != null) Toast.makeText(currentActivity, "支付失败！", Toast.LENGTH_SHORT).show();
	}

	public boolean isPayAvailable() {
		return wxApi != null && wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
	}

	public String getOrderId() {
		return orderId;
	}

	public void setActivity(BaseActivity activity) {
		currentActivity = activity;
	}

	private WxPayManager() {
	}
}
