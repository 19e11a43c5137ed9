/*
 * Load-more callback for RecommendListFragment. It acts only while the list's pull-error flag is
 * set, and clears that flag in both cases. Online, it puts the list back into the refreshing
 * state; offline, it calls owner.loadMore directly.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.pulltorefresh.OnLoadMoreListener;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;

class PullEventListener implements OnLoadMoreListener {

	final RecommendListFragment owner;
	
	PullEventListener(RecommendListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoadMore() {
		if (ClientUtils.isNetworkConnected(owner.activity)) {
			if (owner.pullRefreshList.getLoadErrorWhenPull()) {
				owner.pullRefreshList.setLoadErrorWhenPull(false);
				owner.pullRefreshList.state = RefreshState.REFRESHING;
				owner.pullRefreshList.onRefreshing(true);
			}
		} else {
			if (owner.pullRefreshList.getLoadErrorWhenPull()) {
				owner.pullRefreshList.setLoadErrorWhenPull(false);
				owner.loadMore();
			}
		}
	}

}
