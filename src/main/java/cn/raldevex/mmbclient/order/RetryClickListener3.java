package cn.raldevex.mmbclient.order;

import android.view.View;

class RetryClickListener3 implements View.OnClickListener {
	final CouponListFragment owner;
	RetryClickListener3(CouponListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Retry only reruns the owner's coupon load; nothing is reset here.
		owner.loadCoupons();
	}
}
