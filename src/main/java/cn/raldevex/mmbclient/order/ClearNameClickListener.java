/*
 * When the attached view is clicked, clears the receiver name field of a ReceiverInfoFragment by
 * setting its text to the empty string.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class ClearNameClickListener implements View.OnClickListener {

    final ReceiverInfoFragment fragment;

    ClearNameClickListener(ReceiverInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.nameInput.setText("");
    }
}
