package cn.raldevex.mmbclient.order;

class FilterResetTask implements Runnable {

    final FilterChangeListener2 listener;

    FilterResetTask(FilterChangeListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.adjustLayoutSizes != null) {
            listener.owner.updateHeaderOffsetAlt();
        }
        listener.owner.reloadByCategory(listener.owner.sortOrder, -2);
        if (listener.owner.animateHeaderIn != null) {
            listener.owner.animateHeaderIn.resetState();
        }
    }
}
