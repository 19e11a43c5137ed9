/*
 * Scroll listener that keeps the adapter's visible-row indices and header visibility in step with
 * its list view. Each scroll writes these shared adapter fields. Each change of scroll state
 * pauses image loading while moving, then resumes it and refreshes the visible rows once idle.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.widget.AbsListView;

class ScrollWatcher implements AbsListView.OnScrollListener {
	final FlashSaleAdapter controller;

	ScrollWatcher(final FlashSaleAdapter controller) {
		this.controller = controller;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The header shows only when the first visible item is past index 5: 6 shows it, 5 hides
		// it.
		if (controller.headerLayout != null)
			if (firstVisibleItem > 5)
				controller.headerLayout.setVisibility(View.VISIBLE);
			else
				controller.headerLayout.setVisibility(View.GONE);
		if (controller.listView != null) {
			int count = controller.listView.getHeaderViewsCount();
			// Position 0 is kept as is; later positions subtract the header rows, so position 4
			// with 1 header gives 3.
			if (controller.listView.getFirstVisiblePosition() <= 0) {
				controller.firstVisibleIndex = controller.listView
						.getFirstVisiblePosition();
			} else {
				controller.firstVisibleIndex = controller.listView
						.getFirstVisiblePosition() - count;
			}
			controller.lastVisibleIndex = controller.listView
					.getLastVisiblePosition();

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& controller.emptyListener != null) {
			controller.emptyListener.onScrollIdle(view, scrollState);
		}
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			controller.setImageLoadEnabled(true);
			// Any failure while refreshing rows is printed rather than thrown.
			try {
				controller.updateVisibleRows(
						controller.listView.getFirstVisiblePosition(),
						controller.listView.getLastVisiblePosition());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			controller.setImageLoadEnabled(false);
		}
	}
}
