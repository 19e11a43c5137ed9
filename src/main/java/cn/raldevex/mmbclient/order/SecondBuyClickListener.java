/*
 * Handles the add-to-cart button. It requires button text and an existing cart panel, and a
 * disconnected network gets a toast. The click is then tracked, rapid repeats are dropped, and the
 * cart panel opens with isBuyNow false.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.ViewUtils;

class SecondBuyClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	SecondBuyClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		if (!ViewUtils.isNull(fragment.addCartButton)
				&& !TextUtils.isEmpty(fragment.addCartButton.getText())
				&& !ViewUtils.isNull(fragment.cartPanel)) {
			if (!ClientUtils.isNetworkConnected(fragment.context)) {
				ClientUtils.showToast(fragment.context,
						"\u5f53\u524d\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u786e\u8ba4\u7f51\u7edc\u8fde\u63a5\u72b6\u6001");
				return;
			}
			// As in BuyClickListener, the click is tracked before the rapid-click check.
			GoodsDetailFragment.callTrackClick(fragment, fragment.addCartButton, "\u5546\u54c1\u8be6\u60c5\u9875\u9762-"
					+ fragment.addCartButton.getText().toString());
			if (ClientUtils.isRapidClick()) {
				return;
			}
			// The panel opens only while buyButton is VISIBLE, the same gate BuyClickListener
			// uses.
			if (fragment.buyButton.getVisibility() == View.VISIBLE) {
				fragment.cartPanel.stockMode = false;
				
				//加入购物车
				fragment.cartPanel.isBuyNow = false;
				fragment.showCartPanel();
				
			} else {
				return;
			}
		}
	}

}
