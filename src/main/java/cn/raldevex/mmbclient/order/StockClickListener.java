/*
 * Opens the cart panel in stock mode. A disconnected network or a rapid repeat ends the click, and
 * goods known to be out of stock get a toast instead.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;

class StockClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	StockClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		if (!ClientUtils.isNetworkConnected(fragment.context)) {
			ClientUtils.showToast(fragment.context,
					"\u5f53\u524d\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u786e\u8ba4\u7f51\u7edc\u8fde\u63a5\u72b6\u6001");
			return;
		}
		if (ClientUtils.isRapidClick()) {
			return;
		}
		// When goodsVo is still null the stock check is skipped and the panel opens anyway.
		if (fragment.goodsVo != null && !fragment.goodsVo.hasStock) {
			ClientUtils.showToast(fragment.context, "\u4eb2\uff0c\u5546\u54c1\u7f3a\u8d27\u54e6");
			return;
		}
		fragment.prepareCartPanel();
		fragment.cartPanel.stockMode = true;
		fragment.showCartPanel();
	}

}
