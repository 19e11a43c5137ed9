/*
 * Drives a goods list from scroll events. onScroll shows or hides the floating layout by position.
 * onScrollStateChanged turns adapter image loading off while the list moves and back on when it
 * stops. When the list stops at its end, it either starts the pull-from-end refresh or, once all
 * data is loaded, requests the next page if the list is tall enough.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;
import android.widget.AbsListView;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.pulltorefresh.PullMode;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;

class ListPageScrollListener implements AbsListView.OnScrollListener {
	transient final ListPageFragment owner;

	ListPageScrollListener(final ListPageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {

		if (this.owner.floatLayout != null) {
			// The floating layout shows only once more than five items have scrolled off the top.
			if (firstVisibleItem > 5) {
				this.owner.floatLayout.setVisibility(View.VISIBLE);
			} else {
				this.owner.floatLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {

		// The adapter is told whether scrolling is idle. Visible goods are updated only after
		// scrolling stops and only when the list has items.
		if (scrollState == SCROLL_STATE_IDLE) {
			if (this.owner.listAdapter != null && this.owner.goodsList != null
					&& this.owner.goodsList.size() > 0) {
				// Turned on before updateVisibleGoods receives the first and last visible
				// positions.
				this.owner.listAdapter.setLoadImages(true);
				if (this.owner.listView != null) {
					this.owner.updateVisibleGoods(
							this.owner.listView.getFirstVisiblePosition(),
							this.owner.listView.getLastVisiblePosition());
				}
			}
		} else {
			if (this.owner.listAdapter != null) {
				this.owner.listAdapter.setLoadImages(false);
			}
		}
		if (scrollState == SCROLL_STATE_IDLE) {
			if (this.owner.pullRefreshList != null
					&& this.owner.pullRefreshList.isReadyForPullEnd()) {
				// 底部正在加载更多
				this.owner.pullRefreshList.currentMode = PullMode.PULL_FROM_END;
				if (!this.owner.allDataLoaded) {
					// 没有加载完所有数据，继续请求加载下一页数据
					this.owner.pullRefreshList.state = RefreshState.REFRESHING;
					this.owner.pullRefreshList.onRefreshing(true);
				} else {
					// 所有数据已加载完
					final int listViewHeight = ClientUtils.getListViewHeight(this.owner.listView);
					// The threshold is screen height minus status bar minus twice
					// scaleHeight(150). For example, 1920 - 50 - 2 × 150 = 1570 if scaleHeight
					// returns 150. Shorter lists skip loadNextPage.
					if (listViewHeight >= AppState.screenHeight - AppState.statusBarHeight
							- ClientUtils.scaleHeight(150) * 2) {
						this.owner.loadNextPage();
					}
				}
			}
		}
	}
}
