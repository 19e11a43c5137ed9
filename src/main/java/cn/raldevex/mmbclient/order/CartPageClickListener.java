/*
 * Click handler that opens the web page from ServerUrls.getQqLoginWapUrl through PageNavigator,
 * using the coupon list fragment's context as the activity.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;

class CartPageClickListener implements View.OnClickListener {
	final CouponListFragment owner;
	CartPageClickListener(CouponListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The context is cast to BaseActivity, so it must be one; a null context makes the click
		// do nothing.
		if (owner.context != null) {
			PageNavigator.openWebPage((BaseActivity) owner.context,
					ServerUrls.getQqLoginWapUrl(), false, false, false);
		}
	}

}
