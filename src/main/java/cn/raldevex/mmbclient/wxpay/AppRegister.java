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
		// Created with a null second argument; the id is passed in the separate call below.
		final com.tencent.a.b.g.a_2 api = com.tencent.a.b.g.c.a(context, null);

		api.a("YOUR_WECHAT_APP_ID");
	}
}
