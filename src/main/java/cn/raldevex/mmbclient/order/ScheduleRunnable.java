/*
 * Runnable that calls the fragment's saveBrowseHistory each time it runs.
 */
package cn.raldevex.mmbclient.order;

class ScheduleRunnable implements Runnable {
    final GoodsDetailFragment fragment;

    ScheduleRunnable(GoodsDetailFragment goodsDetailFragment) {
        this.fragment = goodsDetailFragment;
    }

    @Override
    public void run() {
        this.fragment.saveBrowseHistory();
    }
}
