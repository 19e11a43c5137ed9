/*
 * Forwards the click to the fragment's onLeftClick, keeping a final reference to that fragment.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	ReturnClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.onLeftClick();
	}

}
