// Stand-in for the location SDK's client options (com.baidu.location).
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;

	/** Milliseconds between fixes. */
	public void a(int scanSpan) {
	}

	/** Whether satellites may be used. */
	public void a(boolean openGps) {
		this.openGps = openGps;
	}

	/** Whether an address is wanted. */
	public void b(boolean needAddress) {
	}
}
