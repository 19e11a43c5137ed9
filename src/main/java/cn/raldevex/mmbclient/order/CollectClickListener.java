package cn.raldevex.mmbclient.order;

import android.view.View;

/**
 * Adds the goods to the favourites, or removes it when already there.
 */
class CollectClickListener implements View.OnClickListener {

	final GoodsDetailFragment fragment;

	CollectClickListener(GoodsDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.toggleCollect();
	}
}
