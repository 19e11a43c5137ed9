// Stand-in for the Bugly crash-report SDK: its user strategy (channel, version, delay), kept only.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class b_2 {
	String appChannel;
	String appVersion;
	long reportDelay;

	public b_2(Context context) {
	}

	/** app version */
	public b_2 a(String version) {
		appVersion = version;
		return this;
	}

	/** app channel */
	public b_2 b(String channel) {
		appChannel = channel;
		return this;
	}

	/** report delay in ms */
	public b_2 a(long delay) {
		reportDelay = delay;
		return this;
	}
}
