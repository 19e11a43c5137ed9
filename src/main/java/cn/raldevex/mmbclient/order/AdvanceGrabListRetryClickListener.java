/*
 * Network-error retry handler: asks the fragment's callback for a fresh type 0 load, or does
 * nothing when no callback is set.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class AdvanceGrabListRetryClickListener implements View.OnClickListener {
    final AdvanceGrabListFragment f;

    AdvanceGrabListRetryClickListener(AdvanceGrabListFragment advanceGrabListFragment) {
        f = advanceGrabListFragment;
    }

    @Override
    public void onClick(View v) {
        if (f.callback != null) {
            f.callback.requestLoad(0);
        }
    }
}
