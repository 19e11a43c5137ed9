/*
 * Holds the cookie values sid, mmbuid and newOpu; sid and mmbuid have accessors, and toString
 * prints all three.
 */
package cn.raldevex.mmbclient.model;

public class CookieInfo {

	private String	sid;

	private String	mmbuid;

	private String	newOpu;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getMmbuid() {
		return mmbuid;
	}

	public void setMmbuid(String mmbuid) {
		this.mmbuid = mmbuid;
	}

	@Override
	public String toString() {
		return "CookieInfo [sid=" + sid + ", mmbuid=" + mmbuid + ", newopu=" + newOpu + "]";
	}
}
