/*
 * Follows the same reload sequence as FilterRefreshTask but passes item id -2. It is built from a
 * PriceFilterChangeListener, whose owner fragment supplies the header, sort order and list.
 */
package cn.raldevex.mmbclient.order;

class FilterResetTask implements Runnable {

    final PriceFilterChangeListener listener;

    FilterResetTask(PriceFilterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.headerView != null) {
            listener.owner.updateHeaderOffsetAlt();
        }
        listener.owner.reloadByOrder(listener.owner.sortOrder, -2);
        if (listener.owner.xListView != null) {
            listener.owner.xListView.resetState();
        }
    }
}
