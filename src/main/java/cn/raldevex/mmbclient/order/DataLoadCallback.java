/*
 * Handles the finished coupon request for the coupon list fragment. It hides the loading
 * indicator, parses the response into the fragment's couponInfo, and picks one of three outcomes:
 * show the list, show the empty state, or show the error state. A failed state, a null body, a
 * null parse result or any exception all end in the error state.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import java.util.ArrayList;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.model.Coupon;

class DataLoadCallback implements InputStreamCallback {
	final CouponListFragment owner;
	DataLoadCallback(CouponListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onGetInputStreamComplete(String inputStreamString, int state) {

		try {
			owner.setLoadingVisible(false);

			if (state == HttpRequestTask.STATE_SUCCESS
					&& inputStreamString != null) {
				owner.couponInfo = JsonParser
						.parseCouponPage(inputStreamString);

				if (owner.couponInfo != null) {

					ArrayList<Coupon> coupons = owner.couponInfo.items;

					// A parsed page whose item list is null or has zero entries counts as empty,
					// not as an error.
					if (coupons != null && coupons.size() > 0) {
						owner.listView.setVisibility(View.VISIBLE);
						owner.networkErrorView.setVisibility(View.GONE);
						owner.showCoupons(owner.couponInfo);
					} else {
						owner.showEmpty();
					}

				} else {
					owner.showError();
				}
			} else {
				owner.showError();
			}
		} catch (Exception e) {
			owner.showError();
		}
	}

}
