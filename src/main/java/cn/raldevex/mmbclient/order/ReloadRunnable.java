/*
 * Posted by LoadCallback for a mode-0 reload, it re-renders the fragment through
 * refreshContent(true), the branch that posts ShowTipRunnable.
 */
package cn.raldevex.mmbclient.order;

class ReloadRunnable implements Runnable {
    final LoadCallback callback;

    ReloadRunnable(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.loadMode == 0) {
            callback.fragment.refreshContent(true);
        }
    }
}
