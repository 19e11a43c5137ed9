/*
 * Sort and attribute-filter callbacks for the list page. Each resets paging and defers the reload
 * by 10 ms on the header view.
 */
package cn.raldevex.mmbclient.order;

class SortListener implements cn.raldevex.mmbclient.view.FilterCallback {

    final ListPageFragment owner;

    SortListener(ListPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionSelected(int position) {
        owner.sortOrder = position;
        owner.curPage = 0;
        owner.clearGoodsList();
        if (owner.headerView != null) {
            owner.headerView.postDelayed(new SortRefreshTask(this, position), 10L);
        }
    }

    /**
     * Stores key as extraParams and resets sort to 0. Unlike a sort change, this path does not
     * clear the goods list before scheduling SortResetTask.
     */
    @Override
    public void onFilterChanged(String key, String extra) {
        owner.extraParams = key;
        owner.curPage = 0;
        owner.sortOrder = 0;
        if (owner.headerView != null) {
            owner.headerView.showAttrFilter(owner.extraParams, extra);
            owner.headerView.postDelayed(new SortResetTask(this), 10L);
        }
    }
}
