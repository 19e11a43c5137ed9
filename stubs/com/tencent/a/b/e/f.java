// Stand-in for the WeChat OpenSDK's sign-in request (obfuscated name): the scope asked for.
package com.tencent.a.b.e;

public class f extends com.tencent.a.b.d.a_2 {
	/** Scope, e.g. "snsapi_userinfo". */
	public String c;
}
