// Stand-in for the WeChat OpenSDK's API factory (obfuscated name): the API reports WeChat present
// and answers each request as WeChat does, by opening the app's wxapi entry activity (sign-in:
// WXEntryActivity, pay: WXPayEntryActivity) with a "user cancelled" result (sign-in refused,
// payment unpaid).
package com.tencent.a.b.g;

import android.content.Context;
import android.content.Intent;

public final class c {
	/** Extra naming the response type the intent answers (1 sign-in, 5 pay). */
	public static final String EXTRA_TYPE = "_wxapi_command_type";

	private c() {
	}

	public static a_2 a(Context context, String appId) {
		return a(context, appId, false);
	}

	public static a_2 a(Context context, String appId, boolean checkSignature) {
		return new Api(context);
	}

	private static final class Api implements a_2 {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean a(String appId) {
			return true;
		}

		@Override
		public boolean a() {
			return true;
		}

		@Override
		public boolean b() {
			return true;
		}

		@Override
		public boolean a(com.tencent.a.b.d.a_2 req) {
			// the answer goes to <app package>.wxapi.WXPayEntryActivity for a pay request and to
			// .wxapi.WXEntryActivity for the others (sign-in)
			boolean pay = req instanceof com.tencent.a.b.f.a_2;
			Intent intent = new Intent().setClassName(context,
					context.getPackageName() + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"));
			intent.putExtra(EXTRA_TYPE, pay ? 5 : 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean a(Intent intent, b_2 handler) {
			if (intent == null || handler == null) {
				return false;
			}
			final int type = intent.getIntExtra(EXTRA_TYPE, 1);
			com.tencent.a.b.d.b_2 resp;
			if (type == 1) {
				resp = new com.tencent.a.b.e.g();
			} else {
				resp = new com.tencent.a.b.d.b_2() {
					@Override
					public int a() {
						return type;
					}
				};
			}
			resp.a = -2;
			handler.onResp(resp);
			return true;
		}
	}
}
