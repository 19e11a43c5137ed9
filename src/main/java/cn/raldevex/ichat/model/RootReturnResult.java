/*
 * Base result extending SelfServiceRootVO with code, message and title. resCode defaults to 0 and
 * msg to empty; toString prints these three.
 */
package cn.raldevex.ichat.model;

public class RootReturnResult extends SelfServiceRootVO{
	private static final long serialVersionUID = 1L;
	public int resCode = 0;
	public String msg = "";
	public String title;//标题
	@Override
	public String toString() {
		return "RootReturnResult [resCode=" + resCode + ", msg=" + msg
				+ ", title=" + title + "]";
	}
	
	
}
