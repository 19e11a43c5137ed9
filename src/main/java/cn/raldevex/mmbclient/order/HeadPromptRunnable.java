package cn.raldevex.mmbclient.order;

/**
 * Each run calls sendOftenMsg on the fragment.
 */
class HeadPromptRunnable implements Runnable {
    final GoodsDetailFragment fragment;

    HeadPromptRunnable(GoodsDetailFragment goodsDetailFragment) {
        this.fragment = goodsDetailFragment;
    }

    @Override
    public void run() {
        this.fragment.sendRefreshMessage();
    }
}
