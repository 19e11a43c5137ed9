/*
 * Result of a code request: a group id, a response code that stays -1 until set, and a message.
 */
package cn.raldevex.mmbclient.model;

public class CdkeyVO {
	public int			groupId;
	public int			resCode	= -1;
	public String		message	= "";

	@Override
	public String toString() {
		return "CdkeyVO [groupId=" + groupId + ", rescode=" + resCode + ", msg=" + message + "]";
	}
}
