// Stand-in for the multi-column list library's (PinterestLikeAdapterView) OnScrollListener, with the
// call this app added: the adapter's item count and whether the list is moving, on each scroll.
package cn.raldevex.mmbclient.lib.internal;

public interface ListScrollCallback {
	int SCROLL_STATE_IDLE = 0;
	int SCROLL_STATE_TOUCH_SCROLL = 1;
	int SCROLL_STATE_FLING = 2;

	void onScrollStateChanged(PLA_AbsListView view, int scrollState);

	void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

	void updateFooterVisibility(int itemCount, boolean scrolling);
}
