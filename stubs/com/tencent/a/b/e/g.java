// Stand-in for the WeChat OpenSDK's sign-in response (obfuscated name): carries the auth code.
package com.tencent.a.b.e;

import com.tencent.a.b.d.b_2;

public class g extends b_2 {
	/** Auth code, set only on success. */
	public String e;

	@Override
	public int a() {
		return 1;
	}
}
