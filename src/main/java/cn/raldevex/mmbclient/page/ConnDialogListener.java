/*
 * Toggle callback for the connection dialog. Both choices set clickDialog to 6 and cancel the
 * dialog, so the two toggles behave the same.
 */
package cn.raldevex.mmbclient.page;

import cn.raldevex.mmbclient.view.ToggleListener;

class ConnDialogListener implements ToggleListener {
	final BaseActivity activity;

	ConnDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onFirstToggled() {
		// ConnectionMessageHandler and NetStateChangeReceiver check for 6 before they report a
		// connection result.
		activity.clickDialog = 6;
		activity.cancleConnDialog();
	}

	public void onSecondToggled() {
		activity.clickDialog = 6;
		activity.cancleConnDialog();
	}
}
