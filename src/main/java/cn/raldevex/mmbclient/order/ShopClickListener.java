package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.PageNavigator;

import com.raldevex.android.support.v4.app.FragmentActivity;

class ShopClickListener implements View.OnClickListener {
    final GoodsDetailFragment fragment;

    ShopClickListener(GoodsDetailFragment goodsDetailFragment) {
        this.fragment = goodsDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // Acts only while attached: logs the click with the comment item's title, then opens
        // comments for goodsId.
        if (this.fragment.context != null) {
            GoodsDetailFragment.callTrackClick(this.fragment, this.fragment.commentItem,
                    "商品详情页面-" + this.fragment.commentItem.title.getText().toString());
            PageNavigator.openComment((FragmentActivity) this.fragment.context, this.fragment.goodsId);
        }
    }
}
