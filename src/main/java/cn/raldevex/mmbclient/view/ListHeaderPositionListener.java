/*
 * Tab callback that stores the tab id as the header's spanCount and reports it with a fixed first
 * argument of 0; when there is no sizeListener, nothing is stored.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.adapter.OnTabSelectedListener;

class ListHeaderPositionListener implements OnTabSelectedListener {
    final ListHeaderView headerView;

    ListHeaderPositionListener(ListHeaderView listHeaderView) {
        this.headerView = listHeaderView;
    }

    @Override
    public void onTabSelected(int tabId) {
        if (headerView.sizeListener != null) {
            headerView.spanCount = tabId;
            headerView.sizeListener.onTabPageChanged(0, tabId);
        }
    }
}
