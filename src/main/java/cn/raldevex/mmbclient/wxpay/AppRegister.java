/*
 * Broadcast receiver that, on each broadcast it receives, creates a WeChat API object for the
 * context and registers the app id with it.
 */
package cn.raldevex.mmbclient.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 微信支付广播
 */
public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		final com.tencent.a.b.g.IWXAPI api = com.tencent.a.b.g.WXAPIFactory.createWXAPI(context, null);

		api.registerApp("YOUR_WECHAT_APP_ID");
	}
}
