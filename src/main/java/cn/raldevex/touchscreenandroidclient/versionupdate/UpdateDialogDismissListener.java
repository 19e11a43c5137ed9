/*
 * Handles the follow-up dialog's action. Type 2 runs the APK install again first. For every type,
 * the listener then dismisses the dialog and finishes all activities in the stack.
 */
package cn.raldevex.touchscreenandroidclient.versionupdate;

import cn.raldevex.mmbclient.framework.AppActivityStack;
import cn.raldevex.mmbclient.view.ConfirmDialog;
import cn.raldevex.mmbclient.view.DialogConfirmListener;

class UpdateDialogDismissListener implements DialogConfirmListener {
	final int type;
	final UpdateDialog updateDialog;

	UpdateDialogDismissListener(UpdateDialog updatedialog, int i) {
		this.updateDialog = updatedialog;
		type = i;

	}

	public void onDialogAction(ConfirmDialog dialog) {
		if (type == 2) {
			this.updateDialog.showInstallResult();
		}
		dialog.dismiss();
		AppActivityStack.getInstance().finishAll();
	}
}
