/*
 * Stops image loading while the history list moves; once it rests, auto loading is switched back
 * on and images load for the visible rows.
 */
package cn.raldevex.mmbclient.order;

import android.widget.AbsListView;

class BrowseHistoryScrollListener implements AbsListView.OnScrollListener {
    final BrowseHistoryFragment fragment;

    BrowseHistoryScrollListener(BrowseHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle, whether a touch scroll or a fling, switches auto loading off.
        if (scrollState == SCROLL_STATE_IDLE) {
            //静止状态，开始加载图片并刷新重绘可见的图片
            if (fragment.adapter != null) {
                fragment.adapter.setAutoLoad(true);
                //滑动结束后加载可见项的图片
                fragment.refreshVisibleItems(fragment.listView.getFirstVisiblePosition(), fragment.listView.getLastVisiblePosition());
            }
        } else {
            //只要用户手指在滑动就不去加载图片
            if (fragment.adapter != null)
                fragment.adapter.setAutoLoad(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }
}
