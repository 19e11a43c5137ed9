/*
 * One navigation entry with a type code and a time label; time starts as an empty string, so it is
 * non-null until reassigned.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class AdvanceGrabNavVO implements Serializable {
	public int		type;
	public String	time	= "";

	@Override
	public String toString() {
		return "AdvanceGrabNavVO [type=" + type + ", time=" + time + "]";
	}
}
