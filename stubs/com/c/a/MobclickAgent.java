// Stand-in for the Umeng analytics SDK (page and session statistics; obfuscated package): plain
// no-ops.
package com.c.a;

import android.content.Context;

public class MobclickAgent {
	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	/** automatic activity statistics on or off */
	public static void a(boolean enabled) {
	}

	/** crash catching on or off */
	public static void b(boolean enabled) {
	}

	/** start-up of the SDK */
	public static void c(Context context) {
	}
}
