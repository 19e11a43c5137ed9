/*
 * Handles a load-more request after a page load has failed, and does nothing unless the list
 * carries a pull error. With a network connection, the error is cleared and the list restarts its
 * own refresh. Without one, the error is cleared and the fragment's onLoadMore is called directly.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.pulltorefresh.OnLoadMoreListener;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;

class UpcomingSaleLoadMoreListener implements OnLoadMoreListener {
	final PullListFragment fragment;
	
	UpcomingSaleLoadMoreListener(PullListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadMore() {
		if (ClientUtils.isNetworkConnected(fragment.activity)) {
			if (fragment.pullListView.getLoadErrorWhenPull()) {
				fragment.pullListView.setLoadErrorWhenPull(false);
				fragment.pullListView.state = RefreshState.REFRESHING;
				fragment.pullListView.onRefreshing(true);
			}
		} else {
			if (fragment.pullListView.getLoadErrorWhenPull()) {
				fragment.pullListView.setLoadErrorWhenPull(false);
				fragment.onLoadMore();
			}
		}
	}
}
