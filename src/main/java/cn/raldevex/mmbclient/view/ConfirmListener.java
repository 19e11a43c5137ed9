package cn.raldevex.mmbclient.view;

/**
 * Cancel closes both dialogs; confirm closes only the choice dialog, then calls confirmSelection
 * on the owner.
 */
class ConfirmListener implements ChoiceDialogListener {
		final OptionPickerDialog owner;
		final ChoiceDialog2 dialog;

		ConfirmListener(OptionPickerDialog paramOptionPickerDialog,
				ChoiceDialog2 paramChoiceDialog2) {
			this.owner = paramOptionPickerDialog;
			this.dialog = paramChoiceDialog2;
		}

		@Override
		public void onCancel() {
			this.dialog.dismiss();
			this.owner.dismiss();
		}

		@Override
		public void onConfirm() {
			this.dialog.dismiss();
			this.owner.confirmSelection();
		}
	}
