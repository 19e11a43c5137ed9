/*
 * Handles the pull list's load-more retry: when an earlier load-more had failed, it clears the
 * error flag and tries again, by a route that depends on network connectivity.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.pulltorefresh.OnLoadMoreListener;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;

class LoadMoreListener implements OnLoadMoreListener {
	private final LimitGrabFragment fragment;
	
	LoadMoreListener(LimitGrabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		if (ClientUtils.isNetworkConnected(fragment.activity)) {
			// 网络连接成功
			if (fragment.refreshList.getLoadErrorWhenPull()) {
				// 恢复加载更多
				fragment.refreshList.setLoadErrorWhenPull(false);
				// 更新刷新的状态
				fragment.refreshList.state = RefreshState.REFRESHING;
				// With a connection, the list's state is set to REFRESHING before
				// onRefreshing(true) so the retry runs through the list itself.
				fragment.refreshList.onRefreshing(true);
			}
		} else {
			// 恢复加载更多
			if (fragment.refreshList.getLoadErrorWhenPull()) {
				// Without a connection, the fragment is asked for the next page directly.
				fragment.refreshList.setLoadErrorWhenPull(false);
				// 再次请求
				fragment.onLoadMoreRequested();
			}
		}
	}
}
