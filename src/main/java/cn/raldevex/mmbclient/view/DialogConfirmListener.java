/*
 * Listener interface called with the ConfirmDialog whose button was pressed.
 */
package cn.raldevex.mmbclient.view;

public interface DialogConfirmListener {

	void onDialogAction(ConfirmDialog dialog);
}
