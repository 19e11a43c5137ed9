/*
 * When the attached view is clicked, opens the goods detail page for the OrderGoodsInfo item
 * captured at construction, passing its goodsId; a null item makes the click do nothing.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.model.OrderGoodsInfo;

class OrderDetailClickListener implements View.OnClickListener {

    final OrderDetailFragment fragment;

    final OrderGoodsInfo item;

    OrderDetailClickListener(OrderDetailFragment fragment, OrderGoodsInfo item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item != null) {
            // The fragment's context is cast to BaseActivity, so it must be one.
            PageNavigator.openGoodsDetail(item.goodsId, null,
                    (BaseActivity) fragment.context, false, false,
                    null);
        }
    }
}
