/*
 * Deferred reload after an attribute filter change. It follows SortRefreshTask's steps but uses
 * the fragment's current sort order, which onFilterChanged set to 0, together with item id -2.
 */
package cn.raldevex.mmbclient.order;

class SortResetTask implements Runnable {

    final SortListener owner;

    SortResetTask(SortListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.headerView != null && owner.owner.headerView.rankContainer != null) {
            owner.owner.updateHeaderOffsetAlt();
        }
        owner.owner.reloadByOrder(owner.owner.sortOrder, -2);
        if (owner.owner.xListView != null) {
            owner.owner.xListView.resetState();
        }
    }
}
