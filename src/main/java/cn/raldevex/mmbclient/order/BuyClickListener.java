/*
 * Handles the buy-now button on the goods detail fragment. The button must have text and the
 * network must be connected. The click is then tracked and rapid repeats are dropped, and the cart
 * panel opens in buy-now mode.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.ViewUtils;

class BuyClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	BuyClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		if (!ViewUtils.isNull(fragment.buyButton)
				&& !TextUtils.isEmpty(fragment.buyButton.getText())) {
			if (!ClientUtils.isNetworkConnected(fragment.context)) {
				ClientUtils.showToast(fragment.context,
						"\u5f53\u524d\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u786e\u8ba4\u7f51\u7edc\u8fde\u63a5\u72b6\u6001");
				return;
			}
			// The click is tracked before the rapid-click check, so a quick repeat is still
			// recorded even though it opens nothing.
			GoodsDetailFragment.callTrackClick(fragment, fragment.buyButton, "\u5546\u54c1\u8be6\u60c5\u9875\u9762-"
					+ fragment.buyButton.getText().toString());
			if (ClientUtils.isRapidClick()) {
				return;
			}
			if (fragment.buyButton.getVisibility() == View.VISIBLE) {
				fragment.prepareCartPanel();
				
				// stockMode false together with isBuyNow true selects buy-now; StockClickListener
				// opens the same panel with stockMode true instead.
				fragment.cartPanel.stockMode = false;
				
				// 直接购买
				fragment.cartPanel.isBuyNow = true;
				fragment.showCartPanel();
			} else {
				return;
			}
		}
	}

}
