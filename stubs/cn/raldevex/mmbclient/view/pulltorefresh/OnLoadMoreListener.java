// Stand-in for the load-more listener added to the PullToRefresh library: a tap on the list's
// footer (loading failed, or all loaded) asks the page to load more.
package cn.raldevex.mmbclient.view.pulltorefresh;

public interface OnLoadMoreListener {
	void onLoadMore();
}
