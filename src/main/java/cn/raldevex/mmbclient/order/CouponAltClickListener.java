/*
 * Clears the cart panel's buy-now flag, then has the fragment hide the panel.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class CouponAltClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	CouponAltClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.cartPanel.isBuyNow = false;
		fragment.hideCartPanel();
	}

}
