package cn.raldevex.mmbclient.order;

import android.view.View;

/**
 * Empties the phone field. The text watcher runs as a result.
 */
class ClearPhoneClickListener2 implements View.OnClickListener {

    final ReceiverInfoFragment fragment;

    ClearPhoneClickListener2(ReceiverInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.phoneInput.setText("");
    }
}
