/*
 * Scroll callback for the fragment's list. It shows the floating layout once the list has scrolled
 * past its first items, and it asks for the next page when scrolling stops while more data remains
 * and no refresh is running. Adapter images are switched off while the list moves; at rest they
 * are switched back on and the on-screen rows are passed to the owner.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.lib.internal.PLA_AbsListView;

class ListPageXListScrollListener implements cn.raldevex.mmbclient.lib.internal.ListScrollCallback {

    final ListPageFragment owner;

    ListPageXListScrollListener(ListPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (owner.floatLayout != null) {
            // Example: firstVisibleItem 9 shows the float layout, while 8 or less hides it.
            if (firstVisibleItem > 8) {
                owner.floatLayout.setVisibility(View.VISIBLE);
            } else {
                owner.floatLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        // scroll state 0 means the list has come to rest
        if (scrollState == 0 && !owner.allDataLoaded && !owner.isRefreshing) {
            owner.loadNextPage();
        }
        // At rest with an empty or missing goods list, setShowImages is not called, so images keep
        // their previous setting.
        if (scrollState == 0) {
            if (owner.productAdapter != null && owner.goodsList != null && owner.goodsList.size() > 0) {
                owner.productAdapter.setShowImages(true);
                if (owner.xListView != null) {
                    int firstPos = owner.xListView.getFirstVisiblePosition();
                    int lastPos = owner.xListView.getLastVisiblePosition();
                    // Passes the first and last on-screen positions so the owner works on just
                    // that range.
                    owner.updateVisibleItems(firstPos, lastPos);
                }
            }
        } else {
            // Any nonzero state, such as dragging or flinging, turns images off.
            if (owner.productAdapter != null) {
                owner.productAdapter.setShowImages(false);
            }
        }
    }

    /**
     * Left empty, so footer visibility is not handled by this listener.
     */
    @Override
    public void updateFooterVisibility(int itemCount, boolean scrolling) {

    }
}
