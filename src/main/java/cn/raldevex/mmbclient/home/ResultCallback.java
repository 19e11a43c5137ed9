/*
 * A one-method callback that hands back a result typed only as Object.
 */
package cn.raldevex.mmbclient.home;

public interface ResultCallback {
	public abstract void onResult(Object result);
}
