/*
 * Forwards the click to selectPicTab, doing exactly what RefreshClickListener does.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	ToggleClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.selectPicTab();
	}

}
