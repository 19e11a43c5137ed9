/*
 * Second half of a pair selection. It passes the selected position and id to reloadByOrder, then
 * readjusts the header offset.
 */
package cn.raldevex.mmbclient.order;

class PageChangeTask implements Runnable {

    final PageChangeListener listener;
    final int position;
    final int id;

    PageChangeTask(PageChangeListener listener, int position, int id) {
        this.listener = listener;
        this.position = position;
        this.id = id;
    }

    @Override
    public void run() {
        listener.owner.reloadByOrder(position, id);
        listener.owner.updateHeaderOffsetAlt();
    }
}
