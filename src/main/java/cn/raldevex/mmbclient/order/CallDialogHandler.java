/*
 * Handles the two buttons of the call confirmation dialog that SettingsFragment.callService opens.
 * Either button closes the dialog, and only the right one then places the call through the
 * fragment.
 */
package cn.raldevex.mmbclient.order;

import android.content.Intent;
import android.net.Uri;

import cn.raldevex.mmbclient.view.ChoiceActionListener;
import cn.raldevex.mmbclient.view.TwoButtonDialog;

class CallDialogHandler implements ChoiceActionListener {
  final String phoneNumber;
	final SettingsFragment settingsFragment;
	final TwoButtonDialog confirmDialog;

	CallDialogHandler(SettingsFragment settingsFragment, TwoButtonDialog confirmDialog, String phoneNumber) {
		this.settingsFragment = settingsFragment;
		this.confirmDialog = confirmDialog;
		this.phoneNumber = phoneNumber;
	}
	
	@Override
	public void onRightChosen() {
		confirmDialog.dismiss();
		// The tel: prefix gives the CALL action a dialable URI, and the intent is started from the
		// fragment that built the dialog.
		Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
		settingsFragment.startActivity(phoneIntent);
	}

	@Override
	public void onLeftChosen() {
		confirmDialog.dismiss();
	}
}
