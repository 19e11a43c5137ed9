package cn.raldevex.mmbclient.order;

import android.view.View;

/**
 * Submitting hands validation and navigation to submitReceiver.
 */
class SubmitClickListener2 implements View.OnClickListener {

    final ReceiverInfoFragment fragment;

    SubmitClickListener2(ReceiverInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitReceiver();
    }
}
