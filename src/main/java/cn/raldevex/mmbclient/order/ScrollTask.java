/*
 * Second half of a tab-page change. It sets the item filter from pageIndex, resets paging, and
 * reloads with the tab as order and pageIndex as id. It then calls updateHeaderOffset, not the Alt
 * variant used by the other tasks.
 */
package cn.raldevex.mmbclient.order;

class ScrollTask implements Runnable {

    final ScrollListener listener;
    final int pageIndex;
    final int tabIndex;

    ScrollTask(ScrollListener listener, int pageIndex, int tabIndex) {
        this.listener = listener;
        this.pageIndex = pageIndex;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        listener.owner.isItemFilter = true;
        listener.owner.itemId = pageIndex;
        // Page index -2 turns item filtering off, the same rule PageChangeListener applies to id
        // -2.
        if (pageIndex == -2) {
            listener.owner.isItemFilter = false;
        }
        listener.owner.curPage = 0;
        listener.owner.reloadByOrder(tabIndex, pageIndex);
        listener.owner.updateHeaderOffset();
    }
}
