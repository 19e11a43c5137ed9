/*
 * Deferred reload after a text filter change. It readjusts the header when its rank container
 * exists, then reloads with the current sort order and item id -2, without resetting the pull
 * list.
 */
package cn.raldevex.mmbclient.order;

class TabResetTask implements Runnable {

    final TabListener listener;

    TabResetTask(TabListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.headerView != null && listener.owner.headerView.rankContainer != null) {
            listener.owner.updateHeaderOffsetAlt();
        }
        listener.owner.reloadByOrder(listener.owner.sortOrder, -2);
    }
}
