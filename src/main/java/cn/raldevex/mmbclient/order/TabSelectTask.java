/*
 * Deferred reload after a sort position change. It reloads with that position and item id -1
 * first, then readjusts the header offset.
 */
package cn.raldevex.mmbclient.order;

class TabSelectTask implements Runnable {

    final TabListener listener;
    final int position;

    TabSelectTask(TabListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.owner.reloadByOrder(position, -1);
        listener.owner.updateHeaderOffsetAlt();
    }
}
