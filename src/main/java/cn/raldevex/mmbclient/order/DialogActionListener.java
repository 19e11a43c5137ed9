/*
 * When the one-button dialog is confirmed, dismisses it, then clears the feedback form and fetches
 * a fresh captcha, in that order.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.view.OneButtonDialog;
import cn.raldevex.mmbclient.view.DialogListener;

class DialogActionListener implements DialogListener {
	final FeedbackFragment page;
	final OneButtonDialog dialog;

	DialogActionListener(FeedbackFragment page, OneButtonDialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		this.dialog.dismiss();
		page.resetForm();
		page.refreshCaptcha();
	}
}
