package cn.raldevex.mmbclient.view;

/**
 * The left option (back) closes both dialogs; the right one (retry) closes only the choice dialog,
 * then loads the options again.
 */
class OptionRetryListener implements ChoiceActionListener {
		final OptionPickerDialog owner;
		final TwoButtonDialog dialog;

		OptionRetryListener(OptionPickerDialog paramOptionPickerDialog,
				TwoButtonDialog paramTwoButtonDialog) {
			this.owner = paramOptionPickerDialog;
			this.dialog = paramTwoButtonDialog;
		}

		@Override
		public void onLeftChosen() {
			this.dialog.dismiss();
			this.owner.dismiss();
		}

		@Override
		public void onRightChosen() {
			this.dialog.dismiss();
			this.owner.loadOptionsFromNetwork();
		}
	}
