/*
 * Reacts to a pair selection on the list page. It sets the item filter state, resets paging and
 * the attribute filter, empties the list, and schedules a PageChangeTask 5 ms later on the header
 * view.
 */
package cn.raldevex.mmbclient.order;

class PageChangeListener implements cn.raldevex.mmbclient.view.OnPairSelectListener {

    final ListPageFragment owner;

    PageChangeListener(ListPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPairSelected(int position, int id) {
        owner.isItemFilter = true;
        owner.itemId = id;
        // Id -2 turns item filtering off. Any other id keeps it on, with that id stored as itemId.
        if (id == -2) {
            owner.isItemFilter = false;
        }
        owner.curPage = 0;
        owner.extraParams = null;
        owner.clearGoodsList();
        if (owner.headerView != null) {
            owner.headerView.postDelayed(new PageChangeTask(this, position, id), 5L);
        }
    }
}
