/*
 * Routes pull gestures on ListPageFragment's list: pulling down restarts from page 0 with the
 * current sort order and item, and pulling up loads the next page.
 */
package cn.raldevex.mmbclient.order;

import android.widget.ListView;

import cn.raldevex.mmbclient.view.pulltorefresh.OnRefreshListener2;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshBase;

class ListPageRefreshListener implements
		OnRefreshListener2<ListView> {
	transient final ListPageFragment owner;

	ListPageRefreshListener(final ListPageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(
			final PullToRefreshBase<ListView> refreshView) {
		this.owner.curPage = 0;
		// isRefreshing marks the load as a user refresh, so on failure ResultCallback shows a
		// toast instead of the server error view.
		this.owner.isRefreshing = true;
		this.owner.reloadByOrder(this.owner.sortOrder, this.owner.itemId);
	}

	@Override
	public void onPullUpToRefresh(
			final PullToRefreshBase<ListView> refreshView) {
		this.owner.loadNextPage();
	}
}
