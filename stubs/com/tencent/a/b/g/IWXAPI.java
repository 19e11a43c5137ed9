// Stand-in for the WeChat OpenSDK's API interface (obfuscated package).
package com.tencent.a.b.g;

import android.content.Intent;

import com.tencent.a.b.d.BaseReq;

public interface IWXAPI {
	/** Registers the app id. */
	boolean registerApp(String appId);

	/** Whether the WeChat app is installed. */
	boolean isWXAppInstalled();

	/** Whether the installed WeChat supports the API. */
	boolean isWXAppSupportAPI();

	/** Sends a request to WeChat. */
	boolean sendReq(BaseReq req);

	/** Hands the result intent WeChat sent back to the handler. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
