/*
 * Forwards the click to the fragment's selectPicTab; ToggleClickListener does exactly the same.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	RefreshClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.selectPicTab();
	}

}
