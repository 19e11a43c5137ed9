/*
 * Connects the list's pull gestures to the fragment: pulling down reloads page zero, and pulling
 * up fetches the next page.
 */
package cn.raldevex.mmbclient.order;

import android.widget.ListView;

import cn.raldevex.mmbclient.view.pulltorefresh.OnRefreshListener2;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshBase;

//下拉刷新监听器
class UpcomingSaleRefreshListener implements OnRefreshListener2<ListView> {
	final PullListFragment fragment;
	
	UpcomingSaleRefreshListener(PullListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.curPage = 0;
		// Set first so that loadData hides the dialog, and so that a failure shows a toast instead
		// of the error view.
		fragment.isRefreshing = true;
		fragment.refreshData();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.onLoadMore();
	}
}
