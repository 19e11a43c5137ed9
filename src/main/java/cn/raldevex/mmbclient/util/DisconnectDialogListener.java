/*
 * Handles the two-button disconnect prompt. The left choice tells DataManager to disconnect the
 * link of the given type, closes the dialog, then calls finishAct on the listener when one was
 * given. The right choice only closes the dialog.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;

import cn.raldevex.ichat.listener.IChatExitListener;
import cn.raldevex.ichat.util.DataManager;
import cn.raldevex.mmbclient.view.ChoiceActionListener;
import cn.raldevex.mmbclient.view.TwoButtonDialog;

final class DisconnectDialogListener implements ChoiceActionListener {
	final Context context;
	final int type;
	final TwoButtonDialog dialog;
	final IChatExitListener listener;

	DisconnectDialogListener(Context context, int type, TwoButtonDialog dialog,
			IChatExitListener listener) {
		this.context = context;
		this.type = type;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onLeftChosen() {
		DataManager.getInstance(context).disconnectedLink(true, type);
		dialog.dismiss();
		if(listener != null){
			listener.finishAct();
		}
	}

	@Override
	public void onRightChosen() {
		dialog.dismiss();
	}
}
