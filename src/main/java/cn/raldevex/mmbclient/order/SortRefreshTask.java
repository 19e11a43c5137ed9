/*
 * Deferred reload after a sort change. It readjusts the header offset only when the header and its
 * rank container exist, reloads with the chosen position and item id -1, then resets the pull
 * list's state.
 */
package cn.raldevex.mmbclient.order;

class SortRefreshTask implements Runnable {

    final SortListener listener;
    final int position;

    SortRefreshTask(SortListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        if (listener.owner.headerView != null && listener.owner.headerView.rankContainer != null) {
            listener.owner.updateHeaderOffsetAlt();
        }
        listener.owner.reloadByOrder(position, -1);
        if (listener.owner.xListView != null) {
            listener.owner.xListView.resetState();
        }
    }
}
