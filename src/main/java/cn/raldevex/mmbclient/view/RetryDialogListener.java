/*
 * Reacts to the two buttons of the retry prompt. The left choice closes both the prompt and the
 * address dialog; the right choice closes the prompt and repeats the failed request.
 */
package cn.raldevex.mmbclient.view;

class RetryDialogListener implements ChoiceActionListener {
    final ChoseAddressDialog outer;
	final TwoButtonDialog retryDialog;
	final int level;
	final int requestId;

	RetryDialogListener(ChoseAddressDialog outer, TwoButtonDialog retryDialog, int level, int requestId) {
		this.outer = outer;
		this.retryDialog = retryDialog;
		this.level = level;
		this.requestId = requestId;
	}

	@Override
	public void onLeftChosen() {
		retryDialog.dismiss();
		outer.dismiss();
	}

	@Override
	public void onRightChosen() {
		retryDialog.dismiss();
		outer.loadAddress(level, requestId);
	}
}
