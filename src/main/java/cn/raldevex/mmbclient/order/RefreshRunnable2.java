package cn.raldevex.mmbclient.order;

/**
 * Each run calls sendOftenMsg on the fragment.
 */
class RefreshRunnable2 implements Runnable {
    final GoodsDetailFragment fragment;

    RefreshRunnable2(GoodsDetailFragment goodsDetailFragment) {
        this.fragment = goodsDetailFragment;
    }

    @Override
    public void run() {
        this.fragment.sendRefreshMessage();
    }
}
