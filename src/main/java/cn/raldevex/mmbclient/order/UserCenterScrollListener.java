/*
 * Defers image loading while the user center list scrolls: any non-idle scroll state turns image
 * display off in the fragment's adapter, and returning to idle turns it back on and asks the
 * fragment to load images for the rows now on screen.
 */
package cn.raldevex.mmbclient.order;

import android.widget.AbsListView;

class UserCenterScrollListener implements AbsListView.OnScrollListener {
    final UserCenterFragment owner;

    UserCenterScrollListener(UserCenterFragment owner) {
        this.owner = owner;
    }

    /**
     * Position updates are ignored; only scroll state transitions drive image loading.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (owner.adapter != null) {
                    owner.adapter.setShowImages(true);
                    // Only the rows between the first and last visible positions get images.
                    owner.loadVisibleImages(owner.listViewInner.getFirstVisiblePosition(),
                                    owner.listViewInner.getLastVisiblePosition());
                }
                break;
            default:
                // Touch scrolls and flings both fall here.
                if (owner.adapter != null) {
                    owner.adapter.setShowImages(false);
                }
                break;
        }
    }
}
