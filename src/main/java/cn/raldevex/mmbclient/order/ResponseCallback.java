/*
 * Handles the reply to one loadPage request, keeping that request's refresh flag and mode. It
 * hides the loading dialog first on every reply. A success with non-empty content replaces
 * fragment.data, advances pageIndex and calls applyData; other replies are handled by mode.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;

class ResponseCallback implements InputStreamCallback {
    final AdvanceGrabFragment fragment;
    final boolean refresh;
    final int mode;

    ResponseCallback(AdvanceGrabFragment f, boolean refresh, int mode) {
        this.fragment = f;
        this.refresh = refresh;
        this.mode = mode;
    }

    @Override
    public void onGetInputStreamComplete(String content, int state) {
        fragment.setDialogVisible(true);
        try {
            if (state == HttpRequestTask.STATE_SUCCESS && DisplayTextUtils.isNotEmpty(content)) {
                fragment.showState(false, false);
                fragment.data = JsonParser.parseNavigation(content);
                if (fragment.data != null && fragment.data.goodsVO != null) {
                    // A reply with curPage 2 makes the next request ask for page 3.
                    fragment.pageIndex = fragment.data.goodsVO.curPage + 1;
                }
                fragment.applyData(refresh, mode);
                return;
            }
            // Mode -1 is the dialog-backed load: it shows the network error view but keeps the nav
            // strip.
            if (mode == -1) {
                fragment.showState(true, false);
                return;
            }
            // Mode 1 only ends the page's refresh with true, without a toast; any other mode shows
            // a toast and ends it with false.
            if (mode == 1) {
                if (fragment.pager != null) {
                    AdvanceGrabListFragment currentFragment = fragment.currentFragment();
                    if (currentFragment != null) {
                        currentFragment.setRefreshComplete(true);
                        return;
                    }
                    return;
                }
                return;
            }
            ClientUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.mmb_network_exception));
            AdvanceGrabListFragment currentFragment2 = fragment.currentFragment();
            if (currentFragment2 != null) {
                currentFragment2.setRefreshComplete(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.showState(true, true);
        }
    }
}
