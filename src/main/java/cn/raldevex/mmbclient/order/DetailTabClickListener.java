package cn.raldevex.mmbclient.order;

import android.view.View;

/**
 * Opens the description tab; the goods tab of the floating row does the same.
 */
class DetailTabClickListener implements View.OnClickListener {

	final GoodsDetailFragment fragment;

	DetailTabClickListener(GoodsDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.selectDetailTab();
	}
}
