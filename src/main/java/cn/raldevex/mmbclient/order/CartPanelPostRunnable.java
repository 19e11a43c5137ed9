package cn.raldevex.mmbclient.order;

import android.view.View;

/**
 * Runs once the cart panel has been laid out while INVISIBLE, and hides it until it is opened.
 */
class CartPanelPostRunnable implements Runnable {

	final GoodsDetailFragment fragment;

	CartPanelPostRunnable(GoodsDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.cartPanel != null) {
			fragment.cartPanel.setVisibility(View.GONE);
		}
	}
}
