/*
 * Posted to the pager so FlashSaleFragment.refreshCurrentPage runs once after pager setup.
 */
package cn.raldevex.mmbclient.order;

class RefreshPageRunnable implements Runnable {
    final FlashSaleFragment f;
    RefreshPageRunnable(FlashSaleFragment flashSaleFragment) {
        f = flashSaleFragment;
    }

    @Override
    public void run() {
        f.refreshCurrentPage();
    }


}
