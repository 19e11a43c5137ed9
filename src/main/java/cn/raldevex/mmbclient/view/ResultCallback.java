/*
 * Callback for delivering a response code, a response body, or both, to its caller.
 */
package cn.raldevex.mmbclient.view;

public interface ResultCallback{
		public void onCode(int code);
		public void onCodeAndBody(int code, StringBuffer buffer);
		public void onBody(StringBuffer buffer);
}
