/*
 * Opens the cart page URL from ServerUrls as a web page through PageNavigator. The fragment's
 * context is cast to FragmentActivity, so it must be of that type.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;

import com.raldevex.android.support.v4.app.FragmentActivity;

class OpenActivityClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	OpenActivityClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		PageNavigator.openWebPage((FragmentActivity) fragment.context, ServerUrls.getCartPageUrl(),
				false, false, false);
	}

}
