/*
 * Retry button handler. When online, it hides the error view and reloads with the loading dialog
 * (mode -1). When offline, it keeps the error view showing and hides the nav strip only if no nav
 * items were built.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;

class NetworkRetryClickListener implements View.OnClickListener {
    final AdvanceGrabFragment fragment;

    NetworkRetryClickListener(AdvanceGrabFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View view) {
        if (ClientUtils.isNetworkConnected(fragment.context)) {
            fragment.showState(false, false);
            fragment.loadPage(false, -1);
            return;
        }
        if (fragment.navItems != null && fragment.navItems.size() > 0) {
            fragment.showState(true, false);
        } else {
            fragment.showState(true, true);
        }
    }
}
