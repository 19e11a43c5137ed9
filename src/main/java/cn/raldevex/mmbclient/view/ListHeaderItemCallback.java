/*
 * Binds one filter item to the header's search listener. On select it reports the item's id and a
 * label built as name + "&level=" + extra, e.g. "Shoes&level=2"; it does nothing when no listener
 * is set.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.model.FilterContentVO;

class ListHeaderItemCallback implements OnItemSelectListener {
    final ListHeaderView headerView;
    final FilterContentVO filterItem;

    ListHeaderItemCallback(ListHeaderView listHeaderView, FilterContentVO filterContent) {
        this.headerView = listHeaderView;
        this.filterItem = filterContent;
    }

    @Override
    public void onSelect() {
        if (headerView.searchListener != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(filterItem.getFilterName()).append("&level=").append(filterItem.getExtra());
            headerView.searchListener.onItemSelected(filterItem.getFilterId(), builder.toString());
        }
    }
}
