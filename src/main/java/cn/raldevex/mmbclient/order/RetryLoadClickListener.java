/*
 * Network error retry for FlashSaleFragment: sends the will-count request again through loadData.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

/**
 * 网络错误，点击重新加载
 *
 *
 */
class RetryLoadClickListener implements View.OnClickListener {
    final FlashSaleFragment f;

    RetryLoadClickListener(FlashSaleFragment flashSaleFragment) {
        f = flashSaleFragment;
    }

    @Override
    public void onClick(View v) {
        f.loadData();
    }

}
