/*
 * Reacts to the two buttons of a TwoButtonDialog shown for an OrderDetailFragment. Both buttons
 * close the dialog, and only the right button goes on to call requestLogistics with the value
 * captured at construction.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.view.ChoiceActionListener;
import cn.raldevex.mmbclient.view.TwoButtonDialog;

class ConfirmDialogListener implements ChoiceActionListener {

    final OrderDetailFragment fragment;

    final TwoButtonDialog dialog;

    final String value;

    ConfirmDialogListener(OrderDetailFragment fragment, TwoButtonDialog dialog, String value) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public void onRightChosen() {
        dialog.dismiss();
        fragment.requestLogistics(value);
    }

    @Override
    public void onLeftChosen() {
        dialog.dismiss();
    }
}
