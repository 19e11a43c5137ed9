/*
 * Sort-menu callback that stores the chosen position on the header view and then forwards the sort
 * type and position to rankSubmitListener; the position is stored even when there is no listener.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.adapter.SortMenuListener;

class ListHeaderPairListener implements SortMenuListener {
    final ListHeaderView headerView;

    ListHeaderPairListener(ListHeaderView listHeader) {
        this.headerView = listHeader;
    }

    @Override
    public void onSortSelected(int sortType, int position) {
        headerView.lastCheckedPosition = position;
        if (headerView.rankSubmitListener != null) {
            headerView.rankSubmitListener.onPositionChanged(sortType, position);
        }
    }
}
