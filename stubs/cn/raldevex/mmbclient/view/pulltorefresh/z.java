// Stand-in for the load-more listener added to the PullToRefresh library, under its obfuscated name.
package cn.raldevex.mmbclient.view.pulltorefresh;

public interface z extends OnLoadMoreListener {
	void a();

	@Override
	default void onLoadMore() {
		a();
	}
}
