/*
 * Load-more handler for the pull-to-refresh view that first clears a pending load error. With a
 * network connection it restarts the refreshing animation, and without one it calls loadMore
 * directly. When the fragment has already loaded all pages, it also calls loadMore, which in that
 * state makes no request and marks the view as fully loaded.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.pulltorefresh.OnLoadMoreListener;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;

class OrderListLoadMoreListener implements OnLoadMoreListener {

	final OrderListFragment owner;
	
	OrderListLoadMoreListener(OrderListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoadMore() {
		
		if (ClientUtils.isNetworkConnected(
				(Context) owner.activity)) {
			if ((owner.refreshView != null
					&& owner.refreshView
							.getLoadErrorWhenPull())) {
				owner.refreshView.setLoadErrorWhenPull(false);

				owner.refreshView
						.state = RefreshState.REFRESHING;
				owner.refreshView.setRefreshing(true);
			}
						
		} else {
			
			if ((owner.refreshView != null
					&& owner.refreshView
							.getLoadErrorWhenPull())) {

				owner.refreshView.setLoadErrorWhenPull(false);

				owner.loadMore();
			}

		}

		if (owner.allLoaded) {
			owner.loadMore();
		}
	}
	
}
