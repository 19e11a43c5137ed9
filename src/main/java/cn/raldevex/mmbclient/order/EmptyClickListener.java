/*
 * Does nothing when clicked; setting it still marks a view clickable, so taps stop there and don't
 * reach views beneath.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

/** 空的点击事件, 防止穿透 */
class EmptyClickListener implements View.OnClickListener {
    final GoodsDetailFragment fragment;

    EmptyClickListener(GoodsDetailFragment goodsDetailFragment) {
        this.fragment = goodsDetailFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
