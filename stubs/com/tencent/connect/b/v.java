// Stand-in for the QQ Connect SDK (sign-in): the entry object, holding the app's token. Nobody is
// signed in through the stand-in, so the token has no open id.
package com.tencent.connect.b;

import android.content.Context;

public class v {
	private final QQToken token;

	public v(String appId, Context context) {
		token = new QQToken(appId);
	}

	/** the token */
	public QQToken a() {
		return token;
	}
}
