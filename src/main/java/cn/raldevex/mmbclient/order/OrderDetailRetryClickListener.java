/*
 * Retries the order load on tap after checking connectivity through the fragment's context, and
 * shows the no-network toast instead when offline.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;

class OrderDetailRetryClickListener implements View.OnClickListener {
	final OrderDetailFragment fragment;

	OrderDetailRetryClickListener(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		if (ClientUtils.isNetworkConnected(fragment.context)) {
			fragment.loadOrder();
		} else {
			ClientUtils.showToast(fragment.context, fragment.context
					.getResources().getString(R.string.no_network_msg));
		}
	}
}
