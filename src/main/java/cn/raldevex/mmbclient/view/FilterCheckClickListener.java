/*
 * Click handler for the row that holds the dialog's all-option checkbox. It forwards the click to
 * the checkbox and then copies the box's resulting state into the dialog's static flag: 1 if
 * checked, 0 if not.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class FilterCheckClickListener implements View.OnClickListener {
    final FilterGoodsDialog dialog;

    FilterCheckClickListener(FilterGoodsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.allCheckBox != null) {
            dialog.allCheckBox.performClick();
            if (dialog.allCheckBox.isChecked()) {
                FilterGoodsDialog.checkedState = 1;
            } else {
                FilterGoodsDialog.checkedState = 0;
            }
        }
    }
}
