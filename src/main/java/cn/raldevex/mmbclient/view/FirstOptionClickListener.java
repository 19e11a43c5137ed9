/*
 * Click listener for an ApprovalDialog's first option; it only dismisses the dialog.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class FirstOptionClickListener implements android.view.View.OnClickListener {
		final ApprovalDialog dialog;

		FirstOptionClickListener(ApprovalDialog dialog) {
			this.dialog = dialog;
		}

		public void onClick(View v) {
			this.dialog.dismiss();
		}
	}
