package cn.raldevex.mmbclient.order;

import android.widget.AbsListView;

import cn.raldevex.mmbclient.adapter.ScrollStateListener;
import cn.raldevex.mmbclient.view.pulltorefresh.ab;
import cn.raldevex.mmbclient.view.pulltorefresh.s;

/**
 * Installed on the adapter by loadPromo. Does nothing unless pullRefreshList.e() is true. After
 * reachedEnd is set, loadMore only marks the list as fully loaded again.
 */
class RecommendListScrollListener implements ScrollStateListener {

	final RecommendListFragment owner;
	
	RecommendListScrollListener(RecommendListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onListStateChanged(AbsListView view, int state) {
		if (owner.pullRefreshList.e()) {
			owner.pullRefreshList.b = s.PULL_FROM_END;

			if (!owner.reachedEnd) {
				owner.pullRefreshList.a = ab.REFRESHING;
				owner.pullRefreshList.a(true);
			} else
				owner.loadMore();
		}
	}

}
