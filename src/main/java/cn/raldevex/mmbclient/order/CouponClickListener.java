/*
 * Closes the cart panel when it exists. isBuyNow is cleared first, so the panel is left in
 * add-to-cart mode.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.ViewUtils;

class CouponClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	CouponClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		if (!ViewUtils.isNull(fragment.cartPanel)) {
			fragment.cartPanel.isBuyNow = false;
			fragment.hideCartPanel();
		}

	}

}
