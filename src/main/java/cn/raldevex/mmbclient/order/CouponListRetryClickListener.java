/*
 * Click handler that makes the owning coupon list fragment run its coupon load again.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class CouponListRetryClickListener implements View.OnClickListener {
	final CouponListFragment owner;
	CouponListRetryClickListener(CouponListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadCoupons();
	}
}
