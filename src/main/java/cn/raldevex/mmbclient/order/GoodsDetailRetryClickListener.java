/*
 * Retry handler: shows the fragment's loading view first, then calls requestGoodsDetail to fetch
 * the goods detail again.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

/** 重新加载按钮的点击事件 */
class GoodsDetailRetryClickListener implements View.OnClickListener {
    final GoodsDetailFragment fragment;

    GoodsDetailRetryClickListener(GoodsDetailFragment goodsDetailFragment) {
        this.fragment = goodsDetailFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showLoading();
        this.fragment.requestGoodsDetail();
    }
}
