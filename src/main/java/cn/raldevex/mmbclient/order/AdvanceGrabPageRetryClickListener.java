package cn.raldevex.mmbclient.order;

import android.view.View;

class AdvanceGrabPageRetryClickListener implements View.OnClickListener {
    final AdvanceGrabFragment2 f;

    AdvanceGrabPageRetryClickListener(AdvanceGrabFragment2 advanceGrabFragment2) {
        f = advanceGrabFragment2;
    }

    @Override
    public void onClick(View v) {
        // Calls the callback directly, so unlike requestPage it does not check activity. Type 0
        // reloads from the start.
        if (f.callback != null) {
            f.callback.requestLoad(0);
        }
    }
}
