// Stand-in for the location SDK the app was built with: one location result.
package com.baidu.location;

public class BDLocation {
	/** 61 GPS fix, 161 network fix, 62 no fix */
	private final int type;
	private final String address;

	BDLocation(int type, String address) {
		this.type = type;
		this.address = address;
	}

	/** result type */
	public int e() {
		return type;
	}

	/** address text */
	public String i() {
		return address;
	}

	/** further address detail: none here */
	public String f() {
		return "";
	}
}
