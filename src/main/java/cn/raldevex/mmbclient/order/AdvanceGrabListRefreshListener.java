/*
 * Routes pull gestures on the list to AdvanceGrabListFragment. Pulling down calls onRefresh, which
 * reloads from the start with type 0. Pulling up calls loadMore, which requests the next page or
 * only re-marks the end of data. Each gesture is logged first.
 */
package cn.raldevex.mmbclient.order;

import android.widget.ListView;

import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.view.pulltorefresh.OnRefreshListener2;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshBase;

/**
 * 小时抢进行中下拉刷新
 *
 */
class AdvanceGrabListRefreshListener implements OnRefreshListener2<ListView> {
    final AdvanceGrabListFragment f;
    AdvanceGrabListRefreshListener(AdvanceGrabListFragment advanceGrabListFragment) {
        f = advanceGrabListFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        LogUtil.logError("AdvanceGrabingFragment", "AdvanceGrabingFragment===>onPullDownToRefresh");
        f.onRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        LogUtil.logError("AdvanceGrabingFragment", "AdvanceGrabingFragment===>onPullUpToRefresh");
        f.loadMore();

    }
}
