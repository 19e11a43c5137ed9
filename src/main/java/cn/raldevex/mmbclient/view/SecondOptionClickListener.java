/*
 * Click listener for an ApprovalDialog's second option; it only dismisses the dialog.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class SecondOptionClickListener implements android.view.View.OnClickListener {
		final ApprovalDialog dialog;

		SecondOptionClickListener(ApprovalDialog dialog) {
			this.dialog = dialog;
		}

		public void onClick(View v) {
			this.dialog.dismiss();
		}
	}
