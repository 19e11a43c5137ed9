/*
 * Posted by LoadCallback 50 ms after it handles a response, this runnable hides the fragment's
 * loading dialog if that dialog is still visible.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class HideDialogRunnable implements Runnable {
    final LoadCallback callback;

    HideDialogRunnable(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.fragment.dialogView != null && callback.fragment.dialogView.getVisibility() == View.VISIBLE) {
            callback.fragment.dialogView.setVisibility(View.GONE);
        }
    }
}
