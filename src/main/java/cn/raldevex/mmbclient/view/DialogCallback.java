/*
 * Callback interface with separate hooks for confirm, cancel and dismiss outcomes.
 */
package cn.raldevex.mmbclient.view;

public interface DialogCallback {
	
	void onConfirm();
	
	void onCancel();
	
	void onDismiss();
}
