// Stand-in for the WeChat OpenSDK's response base (obfuscated package): error code and type.
package com.tencent.a.b.d;

public abstract class BaseResp {
	/** Error code: 0 ok, -2 user cancelled, -4 denied. */
	public int errCode;

	/** Response type: 1 sign-in, 5 pay. */
	public abstract int getType();
}
