/*
 * Callback that NotifycationBroadcastReceiver calls with the raw "message" extra string.
 */
package cn.raldevex.ichat.listener;

public interface OnGetNoReadListener {
	void onNoRead(String msgCount);
}
