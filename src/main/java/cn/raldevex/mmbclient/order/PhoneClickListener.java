/*
 * Opens the transport page for the fragment's order and phone when the logistics row is tapped.
 * navigationLock goes from 0 to 1, so further taps do nothing until onCreateView resets it.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.PageNavigator;

class PhoneClickListener implements View.OnClickListener {
	final OrderDetailFragment fragment;

	PhoneClickListener(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		if (AppState.navigationLock == 0) {
			AppState.navigationLock = 1;
			// The cast needs the fragment's context to be a FragmentActivity.
			PageNavigator.openOrderTrans(fragment.orderId,
					(FragmentActivity) fragment.context, false, false,
					fragment.userPhone);
		}
	}
}
