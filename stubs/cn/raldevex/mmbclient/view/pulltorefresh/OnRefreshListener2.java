// Stand-in for the PullToRefresh library's OnRefreshListener2: a pull down from the start or a
// load from the end.
package cn.raldevex.mmbclient.view.pulltorefresh;

import android.view.View;

public interface OnRefreshListener2<V extends View> {
	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
