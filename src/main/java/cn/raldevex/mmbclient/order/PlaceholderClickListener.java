/*
 * Empty click handler; attaching it makes a view clickable, so taps are consumed there instead of
 * passing through.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

/** 空的点击事件, 防止穿透 */
class PlaceholderClickListener implements View.OnClickListener {
    final GoodsDetailFragment fragment;

    PlaceholderClickListener(GoodsDetailFragment goodsDetailFragment) {
        this.fragment = goodsDetailFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
