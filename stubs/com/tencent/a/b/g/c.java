// Stand-in for the WeChat OpenSDK's API factory (obfuscated name): the API reports no WeChat app,
// sends nothing, and every result is "user cancelled" (sign-in refused, payment unpaid).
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
		return new Api();
	}

	private static final class Api implements a_2 {
		@Override
		public boolean a(String appId) {
			return false;
		}

		@Override
		public boolean a() {
			return false;
		}

		@Override
		public boolean b() {
			return false;
		}

		@Override
		public boolean a(com.tencent.a.b.d.a_2 req) {
			return false;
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
