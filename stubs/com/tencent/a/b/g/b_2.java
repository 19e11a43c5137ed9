// Stand-in for the WeChat OpenSDK's event handler interface (obfuscated name).
package com.tencent.a.b.g;

public interface b_2 {
	void onReq(com.tencent.a.b.d.a_2 req);

	void onResp(com.tencent.a.b.d.b_2 resp);
}
