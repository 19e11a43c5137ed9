/*
 * Scroll listener that shows the back-to-top button once the list passes its sixth row and pauses
 * image loading while the list moves. When scrolling stops, it re-enables images, rebinds the
 * visible rows and handles reaching the end of the list. At the end it starts a refresh in
 * pull-from-end mode while pages remain, and otherwise calls loadMore only if the list is tall
 * enough.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;
import android.widget.AbsListView;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.pulltorefresh.PullMode;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;

class OrderListScrollListener implements AbsListView.OnScrollListener {

	final OrderListFragment owner;

	OrderListScrollListener(OrderListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (owner.backTopLayout != null) {

			// The button is shown from first visible position 6 onward and hidden again at
			// position 5 or less.
			if (firstVisibleItem > 5) {
				owner.backTopLayout.setVisibility(View.VISIBLE);
			} else {
				owner.backTopLayout.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

			if (owner.adapter != null && owner.groups != null
					&& owner.groups.size() > 0) {

				owner.adapter.setImagesEnabled(true);

				if (owner.list != null) {
					owner.refreshVisibleItems(
							owner.list.getFirstVisiblePosition(),
							owner.list.getLastVisiblePosition());
				}
			}

			if (owner.refreshView != null && owner.refreshView.isReadyForPullEnd()) {
				
				owner.refreshView.currentMode = PullMode.PULL_FROM_END;

				if (!owner.allLoaded ) {
					owner.refreshView.state = RefreshState.REFRESHING;
					owner.refreshView.setRefreshing(true);
					
				} else if (ClientUtils.getListViewHeight(
								owner.list) 
						>= AppState.screenHeight - AppState.statusBarHeight
							- ClientUtils.scaleHeight(150) * 2) {
					// The threshold is the screen height minus the status bar minus twice
					// scaleHeight(150). For example, if that scale returns 150, a 1920-pixel
					// screen with a 60-pixel status bar needs a list of at least 1560 pixels.
					owner.loadMore();
				}
			}

		} else {

			// Image loading is switched off during touch scrolls and flings; rows are rebound once
			// scrolling stops.
			if (owner.adapter != null) {
				owner.adapter.setImagesEnabled(false);
			}

		}
	}
	
}
