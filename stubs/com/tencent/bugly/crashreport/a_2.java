// Stand-in for the Bugly crash-report SDK: its start-up. No crash is sent anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class a_2 {
	public static void a(Context context, String appId, boolean debug, b_2 strategy) {
	}
}
