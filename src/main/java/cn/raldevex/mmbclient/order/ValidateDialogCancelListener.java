/*
 * Callback for the validation error dialog; confirming only dismisses the dialog and leaves the
 * fragment as it was.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.view.OneButtonDialog;
import cn.raldevex.mmbclient.view.DialogListener;

class ValidateDialogCancelListener implements DialogListener {
    final BuyHistoryValidateFragment fragment;
    final OneButtonDialog dialog;

    ValidateDialogCancelListener(BuyHistoryValidateFragment fragment, OneButtonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }
}
