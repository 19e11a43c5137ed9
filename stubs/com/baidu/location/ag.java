// Stand-in for the location SDK the app was built with: its client option (short name ag).
package com.baidu.location;

public class ag {
	int scanSpan;
	boolean openGps;
	boolean other;

	/** scan span in milliseconds */
	public void a(int span) {
		scanSpan = span;
	}

	/** open GPS */
	public void a(boolean open) {
		openGps = open;
	}

	public void b(boolean value) {
		other = value;
	}
}
