/*
 * Adapts two refresh interfaces to two fragment types. Each constructor sets one owner and leaves
 * the other null. The PullRefreshCallback methods therefore work only when built with a
 * ColumnListFragment, and the OnRefreshListener2 methods only when built with a LimitGrabFragment.
 */
package cn.raldevex.mmbclient.order;

import android.widget.ListView;

import cn.raldevex.mmbclient.lib.view.PullRefreshCallback;
import cn.raldevex.mmbclient.view.pulltorefresh.OnRefreshListener2;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新回调
 */
class PullRefreshListener implements PullRefreshCallback, OnRefreshListener2<ListView> {
    final ColumnListFragment owner;
    private final LimitGrabFragment fragment;

    PullRefreshListener(ColumnListFragment f) {
        owner = f;
        fragment = null;
    }

    PullRefreshListener(LimitGrabFragment fragment) {
        owner = null;
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Page and pending flags are reset before refresh, so the reload starts from page 0 and
        // ListScrollListener starts no load-more in the meantime.
        owner.curPage = 0;
        owner.pendingLoad = true;
        owner.refresh();
    }

    @Override
    public void onLoadMore() {
        owner.loadMore();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新
        fragment.curPage = 0;
        fragment.pullRefreshing = true;
        fragment.reloadPage(fragment.orderCode);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉加载更多
        fragment.onLoadMoreRequested();
    }
}
