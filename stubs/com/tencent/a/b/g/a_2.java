// Stand-in for the WeChat OpenSDK's API interface (obfuscated name).
package com.tencent.a.b.g;

import android.content.Intent;

public interface a_2 {
	/** Registers the app id. */
	boolean a(String appId);

	/** Whether the WeChat app is installed. */
	boolean a();

	/** Whether the installed WeChat supports the API. */
	boolean b();

	/** Sends a request to WeChat. */
	boolean a(com.tencent.a.b.d.a_2 req);

	/** Hands the result intent WeChat sent back to the handler. */
	boolean a(Intent intent, b_2 handler);
}
