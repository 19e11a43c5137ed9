package cn.raldevex.mmbclient.order;

/**
 * Each run calls sendRefreshMessage on the fragment, whose message 4 shows
 * the unread notice or the detail prompt in the header.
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
