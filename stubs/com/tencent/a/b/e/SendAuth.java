// Stand-in for the WeChat OpenSDK's sign-in (obfuscated package): the request with the scope asked
// for, and the response carrying the auth code.
package com.tencent.a.b.e;

import com.tencent.a.b.d.BaseReq;
import com.tencent.a.b.d.BaseResp;

public final class SendAuth {
	private SendAuth() {
	}

	public static class Req extends BaseReq {
		/** Scope, e.g. "snsapi_userinfo". */
		public String scope;
	}

	public static class Resp extends BaseResp {
		/** Auth code, set only on success. */
		public String code;

		@Override
		public int getType() {
			return 1;
		}
	}
}
