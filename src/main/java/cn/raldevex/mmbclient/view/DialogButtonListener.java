/*
 * Click handler for ConfirmDialog that passes confirm-button clicks to the dialog's listener,
 * handing it the dialog itself.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

import cn.raldevex.mmbclient.R;

class DialogButtonListener implements View.OnClickListener {

		final ConfirmDialog dialog;

		DialogButtonListener(ConfirmDialog dialog2) {
			dialog = dialog2;
		}

		@Override
		public void onClick(View v) {
			// Only the confirm button id is acted on; clicks from any other view are ignored.
			switch (v.getId()) {
			case R.id.pppdialog_confirm_button:
				if (dialog.listener != null) {
					dialog.listener.onDialogAction(dialog);
				}
				break;
			}
		}
	}
