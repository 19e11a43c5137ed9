/*
 * Back button handler for GoodsDetailFragment: if the fragment still has a context and the click
 * is not a rapid repeat, it calls manualBack on the hosting BaseActivity.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;

/** 返回按钮的点击事件 */
class DetailBackClickListener implements View.OnClickListener {
    final GoodsDetailFragment fragment;

    DetailBackClickListener(GoodsDetailFragment goodsDetailFragment) {
        this.fragment = goodsDetailFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.context != null && !ClientUtils.isRapidClick()) {
            ((BaseActivity) this.fragment.context).manualBack();
        }
    }
}
