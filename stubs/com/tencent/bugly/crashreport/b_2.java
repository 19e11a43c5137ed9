// Stand-in for the Bugly crash-report SDK: its user strategy (channel, version, delay), a no-op.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class b_2 {
	public b_2(Context context) {
	}

	/** app version */
	public b_2 a(String version) {
		return this;
	}

	/** app channel */
	public b_2 b(String channel) {
		return this;
	}

	/** report delay in ms */
	public b_2 a(long delay) {
		return this;
	}
}
