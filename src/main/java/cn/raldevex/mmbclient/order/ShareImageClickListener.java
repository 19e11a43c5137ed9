/*
 * Click listener that forwards every click to GoodsDetailFragment.share and adds no state or
 * checks.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

/**
 * Shares the goods page.
 */
class ShareImageClickListener implements View.OnClickListener {

	final GoodsDetailFragment fragment;

	ShareImageClickListener(GoodsDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.share();
	}
}
