/*
 * Opens the goods detail page for the item's product when its buy button is tapped, and does
 * nothing while the item has no product.
 */
package cn.raldevex.mmbclient.functionview;

import android.view.View;

import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.PageNavigator;

/**
 * view item 的监听
 */
class BuyButtonClickListener implements View.OnClickListener {
	
	final GrabItemView item;

	BuyButtonClickListener(GrabItemView item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item.product != null) {
			// The cast requires the item to be hosted in a BaseActivity.
			BaseActivity ctx = (BaseActivity) item.getContext();
			PageNavigator.openGoodsDetail(item.product.goodsId, null, ctx, false, false,
					null);
		}
	}
}
