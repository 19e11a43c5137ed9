/*
 * Forwards each click to ReceiverInfoFragment.submitReceiver and adds no checks or state of its
 * own.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

/**
 * Submitting hands validation and navigation to submitReceiver.
 */
class ReceiverSubmitClickListener implements View.OnClickListener {

    final ReceiverInfoFragment fragment;

    ReceiverSubmitClickListener(ReceiverInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitReceiver();
    }
}
