/*
 * Click listener for the retry text of an ApprovalDialog; it only dismisses the dialog.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {
		final ApprovalDialog dialog;

		RetryClickListener(ApprovalDialog dialog) {
			this.dialog = dialog;
		}

		public void onClick(View v) {
			this.dialog.dismiss();
		}
	}
