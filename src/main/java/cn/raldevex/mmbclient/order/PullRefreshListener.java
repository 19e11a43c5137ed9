package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.lib.view.PullRefreshCallback;

/**
 * 下拉刷新回调
 */
class PullRefreshListener implements PullRefreshCallback {
    final ColumnListFragment owner;

    PullRefreshListener(ColumnListFragment f) {
        owner = f;
    }

    @Override
    public void onRefresh() {
        // Restarting at page 0 with pendingLoad set keeps scroll-triggered loadMore off until the
        // response clears it.
        owner.curPage = 0;
        owner.pendingLoad = true;
        owner.refresh();
    }

    @Override
    public void onLoadMore() {
        owner.loadMore();
    }
}
