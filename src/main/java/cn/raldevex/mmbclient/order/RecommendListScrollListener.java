package cn.raldevex.mmbclient.order;

import android.widget.AbsListView;

import cn.raldevex.mmbclient.adapter.ScrollStateListener;
import cn.raldevex.mmbclient.view.pulltorefresh.PullMode;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;

/**
 * Installed on the adapter by loadPromo. Does nothing unless pullRefreshList.isReadyForPullEnd()
 * is true. After reachedEnd is set, loadMore only marks the list as fully loaded again.
 */
class RecommendListScrollListener implements ScrollStateListener {

	final RecommendListFragment owner;
	
	RecommendListScrollListener(RecommendListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onListStateChanged(AbsListView view, int state) {
		if (owner.pullRefreshList.isReadyForPullEnd()) {
			owner.pullRefreshList.currentMode = PullMode.PULL_FROM_END;

			if (!owner.reachedEnd) {
				owner.pullRefreshList.state = RefreshState.REFRESHING;
				owner.pullRefreshList.onRefreshing(true);
			} else
				owner.loadMore();
		}
	}

}
