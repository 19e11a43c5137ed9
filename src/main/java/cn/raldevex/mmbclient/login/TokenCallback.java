/*
 * Receives the id read when QqLoginListener's login completes.
 */
package cn.raldevex.mmbclient.login;

public interface TokenCallback {
	public abstract void onToken(String uid);
}
