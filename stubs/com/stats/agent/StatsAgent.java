// Stand-in for the page-statistics SDK (an analytics service): plain no-ops.
package com.stats.agent;

import android.content.Context;

public class StatsAgent {
	public static void init(Context context) {
	}

	public static void setErrorReportEnabled(boolean enabled) {
	}

	public static void setCatchExceptionsEnabled(boolean enabled) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
