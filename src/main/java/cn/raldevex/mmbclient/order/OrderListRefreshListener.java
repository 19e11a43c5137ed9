/*
 * Connects pull gestures to the fragment: pulling down resets pageCount to 0 and flags the refresh
 * before refresh2 reloads from the start, and pulling up asks loadMore for the next page.
 */
package cn.raldevex.mmbclient.order;

import android.widget.ListView;

import cn.raldevex.mmbclient.view.pulltorefresh.OnRefreshListener2;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshBase;

class OrderListRefreshListener
		implements OnRefreshListener2<ListView> {

	final OrderListFragment owner;
	
	OrderListRefreshListener(OrderListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		owner.pageCount = 0;
		// Marks the request as pull-triggered, so a failure shows a toast instead of the error
		// view.
		owner.pulledRefresh = true;
		
		owner.refresh2();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		owner.loadMore();
	}
	
}
