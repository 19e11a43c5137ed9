/*
 * Bridge methods that page JavaScript in a WebView can call. Some answer directly from app state.
 * Some start payment through WxPayManager or UPPayAssistEx. The rest post numbered Messages to the
 * Handler given at construction, so the hosting screen acts on them. The payment methods cast the
 * context to BaseActivity, so it must be one. While AppState.isWebViewGoingBack is set, payment
 * and cart-count calls are ignored.
 */
package cn.raldevex.mmbclient.jsinterface;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.StringUtils;
import cn.raldevex.mmbclient.model.LoginResultVO;
import cn.raldevex.mmbclient.wxpay.WxPayManager;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class MmbClientJSInterface {
	private Context mContext;
	private Handler mHandler;

	public MmbClientJSInterface(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	@JavascriptInterface
	public int getWXSupport() {
		if (mContext == null)
			return 0;
		// Returns 1 or 0 rather than a boolean, and also returns 0 when no context is set.
		return WxPayManager.getInstance((BaseActivity) mContext)
				.isPayAvailable() ? 1 : 0;
	}

	@JavascriptInterface
	public String getClientUCode() {
		return StringUtils.encode(AppState.cu + "ckey");
	}

	@JavascriptInterface
	public void takePhoto() {
		Message msg = mHandler.obtainMessage();
		msg.what = 17;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * The two-argument form handles only type 1, passing the decoded JSON to WxPayManager; the
	 * three-argument form below handles type 2.
	 */
	@JavascriptInterface
	public void notifyClientPay(int type, String gson) {
		LogUtil.logWarn("notifyClientPay===type====" + type+"   gson==="+gson);
		if (mContext != null && !AppState.isWebViewGoingBack
				&& type == 1 && !TextUtils.isEmpty(gson)) {
			WxPayManager.getInstance((BaseActivity) mContext)
					.handlePayResult(StringUtils.decode(gson));
		}
	}

	@JavascriptInterface
	public void notifyClientPay(int type, String orderNo, String orderID) {
		LogUtil.logWarn("notifyClientPay===type====" + type+"   gson==="+orderNo);
		
		// If either string is empty, nothing happens. Otherwise it stores the decoded order ID on
		// the activity, then starts the UPPayAssistEx control with the decoded order number.
		if (mContext != null && !AppState.isWebViewGoingBack
				&& type == 2 && !TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(orderID)) {
			
			((BaseActivity)mContext).mCurOrderId = StringUtils.decode(orderID);
			// 调起控件
			UPPayAssistEx.startPayByJAR((BaseActivity) mContext, PayActivity.class, null, null,
					StringUtils.decode(orderNo), "00");
		}
	}

	@JavascriptInterface
	public void notifySCNum(int shoppingCartNum) {

		if (AppState.isWebViewGoingBack)
			return;

		Message msg = mHandler.obtainMessage();
		msg.what = 1;
		Bundle data = new Bundle();
		data.putInt("cart_count", shoppingCartNum);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	@JavascriptInterface
	public void notifyBottomSearch(String skey) {
		LogUtil.logWarn("keyword==============" + skey.trim());
		Message msg = mHandler.obtainMessage();
		// A blank or whitespace-only keyword sends message 102 with no payload; otherwise message
		// 101 carries the keyword untrimmed.
		if (TextUtils.isEmpty(skey.trim())) {
			msg.what = 102;
		} else {
			msg.what = 101;
			msg.obj = skey;
		}
		mHandler.sendMessage(msg);
	}

	@JavascriptInterface
	public void notifyShare(String osreferer, String jsonText) {
		ClientUtils.shareProduct(mContext, osreferer, jsonText);
	}

	@JavascriptInterface
	public void showToastMsg(String msgContent) {
		if (!TextUtils.isEmpty(msgContent)) {
			ClientUtils.showToast(mContext, msgContent);
		}
	}

	@JavascriptInterface
	public int getClientVersion() {
		return AppState.versionCode;
	}

	@JavascriptInterface
	public void notifyClientLogin(String loginData) {
		LogUtil.logError("notifyClientLogin", "length=" + (loginData == null ? 0 : loginData.length()));
		// The payload is a 64-character encoded key followed by encrypted user info, so 64
		// characters or fewer cannot hold both parts.
		if (TextUtils.isEmpty(loginData) || loginData.length() <= 64) {
			return;
		}

		String ukey = loginData.substring(0, 64);
		String uinfo = loginData.substring(64, loginData.length());
		if (TextUtils.isEmpty(ukey)) {
			return;
		}

		try {
			ukey = StringUtils.decode(ukey);
			// The decoded key must be exactly 24 characters before it is used to decrypt the user
			// info.
			if (TextUtils.isEmpty(ukey) || ukey.length() != 24) {
				return;
			}

			if (TextUtils.isEmpty(uinfo)) {
				return;
			}

			uinfo = StringUtils.decrypt(uinfo, ukey);
			if (TextUtils.isEmpty(uinfo) || uinfo.length() <= 0) {
				return;
			}

			LoginResultVO loginResult = JsonParser.parseLoginResult(uinfo);

			if (loginResult == null) {
				return;
			}
			// Only a result code of "0" clears the stored find-order info and saves the login
			// user. Any exception in decoding, decrypting or parsing is printed, and nothing is
			// saved.
			if (loginResult != null && "0".equals(loginResult.getRescode())
					&& mContext != null) {
				ClientUtils.clearFindOrderInfo(mContext);
				ClientUtils.saveLoginUser(loginResult, mContext);

				LogUtil.logError("notifyClientLogin", "login saved");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void refresh() {
		Message msg = mHandler.obtainMessage();
		msg.what = 5;
		mHandler.sendMessage(msg);
	}
	
	@JavascriptInterface
	public void setNetWork() {
		Message msg = mHandler.obtainMessage();
		msg.what = 6;
		mHandler.sendMessage(msg);
	}
}
