// Stand-in for the Bugly crash-report SDK: its start-up and its user strategy (channel, version,
// delay). No crash is sent anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
	public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
	}

	/** The user strategy, a no-op. */
	public static class UserStrategy {
		public UserStrategy(Context context) {
		}

		public UserStrategy setAppVersion(String version) {
			return this;
		}

		public UserStrategy setAppChannel(String channel) {
			return this;
		}

		/** report delay in ms */
		public UserStrategy setAppReportDelay(long delay) {
			return this;
		}
	}
}
