/*
 * Scroll callbacks for a ColumnListFragment's list that drive paging, touch locking, lazy image
 * display and headLayout visibility. When scrolling stops (state 0), it requests more data unless
 * loading is finished or pending, and runs the visible items. It then lets the adapter show images
 * for the visible range. While scrolling, images are hidden and isLoaded is true.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.lib.internal.ListScrollCallback;
import cn.raldevex.mmbclient.lib.internal.PLA_AbsListView;
import cn.raldevex.mmbclient.util.HomeViewUtil;

/**
 * list内容滚动监听
 */
class ListScrollListener implements ListScrollCallback {
    final ColumnListFragment owner;

    ListScrollListener(ColumnListFragment f) {
        owner = f;
    }

    @Override
    public void updateFooterVisibility(int itemCount, boolean scrolling) {
        // headLayout is shown once itemCount reaches the screen height. Below that it is hidden,
        // except when it is already visible during a scroll.
        if (itemCount >= AppState.screenHeight) {
            if (owner.headLayout != null) {
                owner.headLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (scrolling && owner.headLayout != null && owner.headLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            if (owner.headLayout != null) {
                owner.headLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 滚动停止时触发上拉加载更多
     */
    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        if (scrollState == 0) {
            if (owner.listView != null) {
                owner.listView.setDisableTouchEvent(false);
            }
            if (!owner.noMoreData && !owner.pendingLoad) {
                if (owner.dataList != null && owner.dataList.size() > 0) {
                    // When the list size is a multiple of 72 (72, 144, ...), touch is disabled
                    // instead of loading. Otherwise, or when the list is empty, the next page is
                    // requested.
                    if (owner.dataList.size() % 72 == 0) {
                        if (owner.listView != null) {
                            owner.listView.setDisableTouchEvent(true);
                        }
                    } else {
                        owner.loadMore();
                    }
                } else {
                    owner.loadMore();
                }
            }
            // Once no more data exists, touch is disabled again, even though it was re-enabled at
            // the top of this branch.
            if (owner.noMoreData && owner.listView != null) {
                owner.listView.setDisableTouchEvent(true);
            }
            HomeViewUtil.runVisibleItems(owner.getActivity(), owner.headerViews);
            owner.isLoaded = false;
        } else {
            owner.isLoaded = true;
        }

        if (scrollState == 0) {
            // Images are updated for the first-to-last visible positions only when the list has
            // data.
            if (owner.adapter != null && owner.dataList != null && owner.dataList.size() > 0) {
                owner.adapter.setShowImages(true);
                int firstVisibleItem = 0;
                int lastVisibleItem = 0;
                if (owner.listView != null) {
                    firstVisibleItem = owner.listView.getFirstVisiblePosition();
                    lastVisibleItem = owner.listView.getLastVisiblePosition();
                    owner.updateVisibleImages(firstVisibleItem, lastVisibleItem);
                }
            }

        } else {
            if (owner.adapter != null) {
                owner.adapter.setShowImages(false);
            }
        }
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
