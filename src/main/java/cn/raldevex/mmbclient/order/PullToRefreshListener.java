/*
 * Pull-down handler for the home scroll view. When online, it hands off to startLoadIfIdle. When
 * offline, it shows a toast and ends the refresh indicator itself, since no load was started to
 * end it. Pull-up does nothing.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.DScrollView;
import cn.raldevex.mmbclient.view.pulltorefresh.OnRefreshListener2;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshBase;

class PullToRefreshListener implements OnRefreshListener2<DScrollView> {
    final HomeFragment fragment;

    PullToRefreshListener(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<DScrollView> refreshView) {
        if (ClientUtils.isNetworkConnected((Context) fragment.getActivity())) {
            fragment.startLoadIfIdle();
            return;
        }
        ClientUtils.showCustomToast(fragment.getActivity(), R.string.product_page_callback_string1);
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<DScrollView> refreshView) {
    }
}
