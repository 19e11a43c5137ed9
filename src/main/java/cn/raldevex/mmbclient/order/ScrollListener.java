/*
 * Tab events on the list page. A tab height change moves the list below the title bar plus the
 * tab. A tab-page change stores the tab as sort order, empties the list, and schedules a
 * ScrollTask 10 ms later.
 */
package cn.raldevex.mmbclient.order;

class ScrollListener implements cn.raldevex.mmbclient.view.TabListener {

    final ListPageFragment owner;

    ScrollListener(ListPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabChanged(int tabHeight) {
        if (owner.headerView != null) {
            // For example, a title bar height of 120 and a tab height of 80 give a top margin of
            // 200.
            owner.setListTopMargin(owner.titleBarView.getHeight() + tabHeight);
        }
    }

    @Override
    public void onTabPageChanged(int tabIndex, int pageIndex) {
        owner.sortOrder = tabIndex;
        owner.clearGoodsList();
        if (owner.headerView != null) {
            owner.headerView.postDelayed(new ScrollTask(this, pageIndex, tabIndex), 10L);
        }
    }
}
