/*
 * Passes the pull list's refresh and load-more callbacks on to ListPageFragment.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.lib.view.PullRefreshCallback;

class LoadStateListener implements PullRefreshCallback {
	transient final ListPageFragment owner;

	LoadStateListener(final ListPageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {

		// isLoadingNext blocks overlapping refreshes until ResultCallback clears it when the
		// response arrives.
		if (!this.owner.isLoadingNext) {
			this.owner.isLoadingNext = true;
			this.owner.curPage = 0;
			this.owner.isRefreshing = true;
			this.owner.reloadByOrder(this.owner.sortOrder, this.owner.itemId);
		}
	}

	@Override
	public void onLoadMore() {
		this.owner.loadNextPage();
	}
}
