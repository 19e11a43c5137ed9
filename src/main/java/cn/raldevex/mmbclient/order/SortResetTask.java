package cn.raldevex.mmbclient.order;

class SortResetTask implements Runnable {

    final SortListener owner;

    SortResetTask(SortListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.adjustLayoutSizes != null && owner.owner.adjustLayoutSizes.tabBar != null) {
            owner.owner.updateHeaderOffsetAlt();
        }
        owner.owner.reloadByCategory(owner.owner.sortOrder, -2);
        if (owner.owner.animateHeaderIn != null) {
            owner.owner.animateHeaderIn.resetState();
        }
    }
}
