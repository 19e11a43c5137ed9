/*
 * Any message makes the fragment redeliver its current data to the visible page with mode -1,
 * without sending a new request.
 */
package cn.raldevex.mmbclient.order;

import android.os.Handler;
import android.os.Message;

class ReloadHandler extends Handler {
    final AdvanceGrabFragment fragment;

    ReloadHandler(AdvanceGrabFragment f) {
        this.fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.notifyCurrentPage(-1);
    }
}
