/*
 * Forwards a click on the dialog's button to the dialog's current listener, if one is set.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

 class ConfirmClickListener implements View.OnClickListener {
	 private final OneButtonDialog dialog;

	ConfirmClickListener(OneButtonDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onConfirm();
		}
	}
}
