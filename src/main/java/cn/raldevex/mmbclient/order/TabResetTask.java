package cn.raldevex.mmbclient.order;

class TabResetTask implements Runnable {

    final TabListener listener;

    TabResetTask(TabListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.adjustLayoutSizes != null && listener.owner.adjustLayoutSizes.tabBar != null) {
            listener.owner.updateHeaderOffsetAlt();
        }
        listener.owner.reloadByCategory(listener.owner.sortOrder, -2);
    }
}
