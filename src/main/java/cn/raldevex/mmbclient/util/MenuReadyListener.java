/*
 * Notified once menu loading completes, with AppState.isMenuLoaded already true.
 */
package cn.raldevex.mmbclient.util;

public interface MenuReadyListener {
	void onReady();
}
