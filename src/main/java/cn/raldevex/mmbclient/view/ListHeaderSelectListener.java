/*
 * Rank-menu callback that stores the chosen position on the header and passes only the sort type,
 * not the position, to attrSubmitListener's onPositionSelected.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.adapter.RankMenuListener;

class ListHeaderSelectListener implements RankMenuListener {
    final ListHeaderView headerView;

    ListHeaderSelectListener(ListHeaderView listHeader) {
        this.headerView = listHeader;
    }

    @Override
    public void onSortSelected(int sortType, int position) {
        headerView.lastCheckedPosition = position;
        if (headerView.attrSubmitListener != null) {
            headerView.attrSubmitListener.onPositionSelected(sortType);
        }
    }
}
