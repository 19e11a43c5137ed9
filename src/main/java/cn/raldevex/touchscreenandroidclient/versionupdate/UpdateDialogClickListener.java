/*
 * Handles both UpdateDialog buttons. Confirm either starts UpdateService with the dialog's url,
 * operate, save path and flag, or installs the local APK. In mode 2 it then opens a ConfirmDialog
 * of type 1 or 2, and in every case the dialog is dismissed. Later dismisses the dialog. It also
 * finishes all activities for flag 1 in mode 2, and calls cancelUpgradeWhenIChat for flag 2.
 */
package cn.raldevex.touchscreenandroidclient.versionupdate;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.raldevex.touchscreenandroidclient.R;
import cn.raldevex.mmbclient.framework.AppActivityStack;
import cn.raldevex.mmbclient.page.BaseActivity;

class UpdateDialogClickListener implements View.OnClickListener {
	final UpdateDialog dialog;

	UpdateDialogClickListener(UpdateDialog updatedialog) {
		this.dialog = updatedialog;

	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.updatenow:
			if (this.dialog.downloadEnabled) {
				// An empty url or path skips the service without any notice, but the dialog still
				// closes.
				if (!TextUtils.isEmpty(this.dialog.url)
						&& !TextUtils.isEmpty(this.dialog.savePath)) {
					Intent updateIntent = new Intent(
							this.dialog.activity, UpdateService.class);
					// StringBuilder.append turns a null field into "null".
					updateIntent.putExtra("url", (new StringBuilder())
							.append(this.dialog.url).toString());
					updateIntent.putExtra("operate", (new StringBuilder())
							.append(this.dialog.operate).toString());
					updateIntent.putExtra("abspath", (new StringBuilder())
							.append(this.dialog.savePath).toString());
					updateIntent.putExtra("appFlag", this.dialog.appFlag);
					this.dialog.activity.startService(updateIntent);
					if (this.dialog.buttonMode.equals("2")) {
						this.dialog
								.showConfirmDialog(Integer
										.parseInt("1"));
					}
				}
			} else {
				this.dialog.showInstallResult();
				if (this.dialog.buttonMode.equals("2")) {
					this.dialog
							.showConfirmDialog(Integer
									.parseInt("2"));
				}
			}
			this.dialog.dismiss();
			break;

		case R.id.updatelater:
			this.dialog.dismiss();
			if (this.dialog.appFlag == 1
					&& this.dialog.buttonMode.equals("2")) {
				AppActivityStack.getInstance().finishAll();
			}

			if (this.dialog.appFlag == 2
					&& this.dialog.activity != null) {
				((BaseActivity) this.dialog.activity)
						.cancelUpgradeWhenIChat();
			}
			break;
		}
	}
}
