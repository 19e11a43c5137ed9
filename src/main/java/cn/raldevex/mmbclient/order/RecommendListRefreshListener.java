/*
 * Routes pull gestures on the recommend list: a pull down restarts from page 0, and a pull up asks
 * the fragment for the next page.
 */
package cn.raldevex.mmbclient.order;

import android.widget.ListView;

import cn.raldevex.mmbclient.view.pulltorefresh.OnRefreshListener2;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshBase;

class RecommendListRefreshListener implements OnRefreshListener2<ListView> {

	final RecommendListFragment owner;

	RecommendListRefreshListener(RecommendListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pullLoadPending is set before reloadFirstPage, so loadData skips the full-screen loading
		// view.
		owner.page = 0;
		owner.pullLoadPending = true;

		owner.reloadFirstPage();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Paging state is left to loadMore, so nothing is reset here.
		owner.loadMore();
	}

}
