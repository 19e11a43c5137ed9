/*
 * Handles load-more on the list only after a pull that failed, and first clears the load-error
 * flag. When the network is connected, it puts the list into refreshing state and shows the
 * refresh indicator. When offline, it calls loadMore instead. Without a prior error it does
 * nothing.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.pulltorefresh.OnLoadMoreListener;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;

/**
 * 小时抢
 *
 */
class RefreshRequestListener implements OnLoadMoreListener {

    final AdvanceGrabListFragment f;

    RefreshRequestListener(AdvanceGrabListFragment advanceGrabListFragment) {
        f = advanceGrabListFragment;
    }

    @Override
    public void onLoadMore() {
        if (ClientUtils.isNetworkConnected(f.activity)) {
            if (f.listView.getLoadErrorWhenPull()) {
                f.listView.setLoadError(false);
                f.listView.state = RefreshState.REFRESHING;
                f.listView.setRefreshing(true);
            }
        } else {
            if (f.listView.getLoadErrorWhenPull()) {
                f.listView.setLoadError(false);
                f.loadMore();
            }
        }

    }

}
