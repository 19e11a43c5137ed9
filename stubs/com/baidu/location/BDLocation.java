// Stand-in for the location SDK's fix (com.baidu.location): type, and the place as text.
package com.baidu.location;

public class BDLocation {
	/** 61: satellite fix, 161: network fix. */
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final int type;
	private final String place;
	private final String detail;

	public BDLocation(int type, String place, String detail) {
		this.type = type;
		this.place = place;
		this.detail = detail;
	}

	/** The kind of fix. */
	public int getLocType() {
		return type;
	}

	/** The place as text. */
	public String i() {
		return place;
	}

	/** More about a satellite fix (its accuracy). */
	public String f() {
		return detail;
	}
}
