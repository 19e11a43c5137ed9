/*
 * Runs 10 ms after a last-search selection. It readjusts the header offset when a header exists,
 * reloads with the current sort order and item id -1, then resets the pull list's state.
 */
package cn.raldevex.mmbclient.order;

class FilterRefreshTask implements Runnable {

    final FilterListener listener;

    FilterRefreshTask(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.headerView != null) {
            listener.owner.updateHeaderOffsetAlt();
        }
        listener.owner.reloadByOrder(listener.owner.sortOrder, -1);
        if (listener.owner.xListView != null) {
            listener.owner.xListView.resetState();
        }
    }
}
