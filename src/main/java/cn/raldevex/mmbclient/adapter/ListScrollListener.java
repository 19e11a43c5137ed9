/*
 * Scroll listener the adapter installs on its ListView. While the list moves it turns off async
 * image loads in new binds. When scrolling becomes idle it notifies the adapter's
 * ScrollStateListener, turns loading back on and reloads images for the rows on screen. It also
 * toggles the back-to-top view.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ListScrollListener implements OnScrollListener {

	final GoodsListAdapter adapter;
	
	ListScrollListener(GoodsListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (this.adapter.backToTopView != null) {
			// 回到顶部按钮显示与隐藏
			if (firstVisibleItem > 5) {
				// Shown once more than five items are above, e.g. first visible index 6.
				this.adapter.backToTopView.setVisibility(View.VISIBLE);
			} else {
				this.adapter.backToTopView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 抛出滚动状态变更事件
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& this.adapter.scrollListener != null) {
			this.adapter.scrollListener.onListStateChanged(view, scrollState);
		}
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			this.adapter.setLoadImages(true);
			// Refresh errors are printed, not thrown, so a failure cannot break scroll handling.
			try {
				this.adapter
						.refreshVisibleImages(
								this.adapter.listView
										.getFirstVisiblePosition(),
								this.adapter.listView
										.getLastVisiblePosition());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			this.adapter.setLoadImages(false);
		}
	}
}
