/*
 * Reacts to a load-more request, retrying once after an earlier pull load failed.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.pulltorefresh.OnLoadMoreListener;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;

class PullActionListener implements OnLoadMoreListener {
	transient final ListPageFragment owner;

	PullActionListener(final ListPageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {

		// With a network, the list goes back into its refreshing state; without one, loadNextPage
		// is called directly. In both cases the error flag is cleared first, so each failure gets
		// only one retry.
		if (ClientUtils.isNetworkConnected(this.owner.activity)) {
			if (this.owner.pullRefreshList != null && this.owner.pullRefreshList.getLoadErrorWhenPull()) {
				this.owner.pullRefreshList.setLoadErrorWhenPull(false);
				this.owner.pullRefreshList.state = RefreshState.REFRESHING;
				this.owner.pullRefreshList.onRefreshing(true);
			}
		} else {
			if (this.owner.pullRefreshList != null && this.owner.pullRefreshList.getLoadErrorWhenPull()) {
				this.owner.pullRefreshList.setLoadErrorWhenPull(false);
				this.owner.loadNextPage();
			}
		}
		// When allDataLoaded is set, loadNextPage is called no matter which branch above ran.
		if (this.owner.allDataLoaded) {
			this.owner.loadNextPage();
		}

	}
}
