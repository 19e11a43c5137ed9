// Stand-in for the WeChat OpenSDK's API factory (obfuscated package): the API reports WeChat
// present and answers each request as WeChat does, by opening the app's wxapi entry activity
// (sign-in: WXEntryActivity, pay: WXPayEntryActivity) with a "user cancelled" result (sign-in
// refused, payment unpaid).
package com.tencent.a.b.g;

import android.content.Context;
import android.content.Intent;

import com.tencent.a.b.d.BaseReq;
import com.tencent.a.b.d.BaseResp;
import com.tencent.a.b.e.SendAuth;
import com.tencent.a.b.f.PayReq;

public final class WXAPIFactory {
	/** Extra naming the response type the intent answers (1 sign-in, 5 pay). */
	public static final String EXTRA_TYPE = "_wxapi_command_type";

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context);
	}

	private static final class Api implements IWXAPI {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			// the answer goes to <app package>.wxapi.WXPayEntryActivity for a pay request and to
			// .wxapi.WXEntryActivity for the others (sign-in)
			boolean pay = req instanceof PayReq;
			Intent intent = new Intent().setClassName(context,
					context.getPackageName() + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"));
			intent.putExtra(EXTRA_TYPE, pay ? 5 : 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null) {
				return false;
			}
			final int type = intent.getIntExtra(EXTRA_TYPE, 1);
			BaseResp resp;
			if (type == 1) {
				resp = new SendAuth.Resp();
			} else {
				resp = new BaseResp() {
					@Override
					public int getType() {
						return type;
					}
				};
			}
			resp.errCode = -2;
			handler.onResp(resp);
			return true;
		}
	}
}
