/*
 * When the attached view is clicked, clears the receiver phone field of a ReceiverInfoFragment by
 * setting its text to the empty string.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class ClearReceiverPhoneClickListener implements View.OnClickListener {

    final ReceiverInfoFragment fragment;

    ClearReceiverPhoneClickListener(ReceiverInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.phoneInput.setText("");
    }
}
