// Stand-in for the obfuscated analytics SDK (page and session statistics): plain no-ops.
package com.c.a;

import android.content.Context;

public class b_2 {
	/** page start */
	public static void a(String pageName) {
	}

	/** page end */
	public static void b(String pageName) {
	}

	/** session resume */
	public static void a(Context context) {
	}

	/** session pause */
	public static void b(Context context) {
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
