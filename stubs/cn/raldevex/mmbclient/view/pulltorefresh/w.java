// Stand-in for the PullToRefresh library's OnRefreshListener2 under its obfuscated name: a is the
// pull down, b the pull up.
package cn.raldevex.mmbclient.view.pulltorefresh;

import android.view.View;

public interface w<V extends View> extends OnRefreshListener2<V> {
	void a(PullToRefreshBase<V> refreshView);

	void b(PullToRefreshBase<V> refreshView);

	@Override
	default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
		a(refreshView);
	}

	@Override
	default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
		b(refreshView);
	}
}
