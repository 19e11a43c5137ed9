package cn.raldevex.mmbclient.order;

import android.view.View;

/**
 * Opens the picture tab; the picture tab of the floating row does the same.
 */
class PicTabClickListener implements View.OnClickListener {

	final GoodsDetailFragment fragment;

	PicTabClickListener(GoodsDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.selectPicTab();
	}
}
