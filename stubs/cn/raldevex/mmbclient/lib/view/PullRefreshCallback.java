// Stand-in for the XListView library's IXListViewListener.
package cn.raldevex.mmbclient.lib.view;

public interface PullRefreshCallback {
	void onRefresh();

	void onLoadMore();
}
