package cn.raldevex.mmbclient.order;

class FilterRefreshTask implements Runnable {

    final FilterListener listener;

    FilterRefreshTask(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.adjustLayoutSizes != null) {
            listener.owner.updateHeaderOffsetAlt();
        }
        listener.owner.reloadByCategory(listener.owner.sortOrder, -1);
        if (listener.owner.animateHeaderIn != null) {
            listener.owner.animateHeaderIn.resetState();
        }
    }
}
