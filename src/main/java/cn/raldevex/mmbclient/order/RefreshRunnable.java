/*
 * Runnable that calls updateMenuIndex on the owning ColumnListFragment each time it runs.
 */
package cn.raldevex.mmbclient.order;

/**
 * 刷新菜单栏索引
 */
class RefreshRunnable implements Runnable {
    final ColumnListFragment owner;

    RefreshRunnable(ColumnListFragment f) {
        owner = f;
    }

    @Override
    public void run() {
        owner.updateMenuIndex();
    }
}
