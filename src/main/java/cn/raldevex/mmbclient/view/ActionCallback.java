/*
 * Callback interface whose single method, onAction, takes no arguments and returns nothing.
 */
package cn.raldevex.mmbclient.view;

public interface ActionCallback {
	
	public void onAction();
}
