/*
 * Runnable whose only work is hiding the fragment's loading view each time it runs.
 */
package cn.raldevex.mmbclient.order;

class UpdateViewRunnable implements Runnable {
    final GoodsDetailFragment fragment;

    UpdateViewRunnable(GoodsDetailFragment goodsDetailFragment) {
        this.fragment = goodsDetailFragment;
    }

    @Override
    public void run() {
        this.fragment.hideLoading();
    }
}
