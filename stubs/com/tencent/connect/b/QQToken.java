// Stand-in for the QQ Connect SDK (sign-in): its access token. No sign-in happens, so no open id.
package com.tencent.connect.b;

public class QQToken {
	private String openId;

	/** the open id */
	public String getOpenId() {
		return openId;
	}
}
