package cn.raldevex.mmbclient.order;

import android.widget.ListView;

import cn.raldevex.mmbclient.view.pulltorefresh.OnRefreshListener2;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshBase;

/**
 * Routes pull-down to a reload from page 0 and pull-up to the next page.
 */
class PullRefreshListener implements OnRefreshListener2<ListView> {
	private final LimitGrabFragment fragment;
	
	PullRefreshListener(LimitGrabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		fragment.curPage = 0;
		// Set before reloadPage so the request skips the waiting dialog and finishRefresh shows
		// the refresh toast instead of the error view.
		fragment.pullRefreshing = true;
		fragment.reloadPage(fragment.orderCode);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉加载更多
		fragment.onLoadMoreRequested();
	}
}
