// Stand-in for the WeChat OpenSDK's event handler interface (obfuscated package).
package com.tencent.a.b.g;

import com.tencent.a.b.d.BaseReq;
import com.tencent.a.b.d.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
