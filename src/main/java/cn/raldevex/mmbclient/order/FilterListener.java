/*
 * Handles a last-search selection on the list page. It clears whichever filter the selection
 * applies to, resets paging and sort, and empties the list. It then schedules a FilterRefreshTask
 * on the header view to reload.
 */
package cn.raldevex.mmbclient.order;

class FilterListener implements cn.raldevex.mmbclient.view.LastSearchSelectListener {

    final ListPageFragment owner;

    FilterListener(ListPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int index, String value) {
        // Index -1 drops the filter parameters. Any other nonzero index drops the category ids.
        // Index 0 keeps both.
        if (index == -1) {
            owner.filterParams = null;
        } else {
            if (index != 0) {
                owner.catsIds = null;
            }
        }
        owner.curPage = 0;
        owner.sortOrder = 0;
        owner.clearGoodsList();
        if (owner.headerView != null) {
            owner.headerView.showLastSearch(owner.filterParams, owner.catsIds);
            // Without a header view the state is still reset, but nothing redraws the header or
            // schedules a reload.
            owner.headerView.postDelayed(new FilterRefreshTask(this), 10L);
        }
    }
}
