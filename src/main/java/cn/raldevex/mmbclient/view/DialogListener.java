/*
 * Receives the confirm event from a one-button dialog's button.
 */
package cn.raldevex.mmbclient.view;

public interface DialogListener {
	public void onConfirm();

}
