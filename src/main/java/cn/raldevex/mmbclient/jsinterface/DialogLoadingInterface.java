/*
 * Callback contract with a single method, used to cancel a loading indicator.
 */
package cn.raldevex.mmbclient.jsinterface;

public interface DialogLoadingInterface {
	/**
	 * 取消loading
	 */
	void cancelLoading();
}
