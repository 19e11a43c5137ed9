package cn.raldevex.mmbclient.order;

import android.widget.ListView;

import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshBase;
import cn.raldevex.mmbclient.view.pulltorefresh.w;

class RefreshListener3 implements w<ListView> {

	final RecommendListFragment owner;

	RefreshListener3(RecommendListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		// pullLoadPending is set before reloadFirstPage, so loadData skips the full-screen loading
		// view.
		owner.page = 0;
		owner.pullLoadPending = true;

		owner.reloadFirstPage();
	}
	
	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		owner.loadMore();
	}

}
