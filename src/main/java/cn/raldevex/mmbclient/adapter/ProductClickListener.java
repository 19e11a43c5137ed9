package cn.raldevex.mmbclient.adapter;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.OrderGoodsInfo;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.PageNavigator;

/**
 * Listener for clicking on a product inside an order item.
 * Navigates to product detail page.
 */
class ProductClickListener implements View.OnClickListener {

	private final OrderGoodsInfo product;
	private final OrderListAdapter owner;

	ProductClickListener(OrderListAdapter owner, OrderGoodsInfo product) {
		this.owner = owner;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		// A null product is ignored. detailState is bumped before opening goods detail, so a
		// quick second tap is dropped. There is no try block, so context must be a BaseActivity.
		if (product != null && AppState.detailState == 0) {
			AppState.detailState++;
			PageNavigator.openGoodsDetail(product.goodsId, null, ((BaseActivity) owner.context),
					false, false, null);
		}
	}
}
