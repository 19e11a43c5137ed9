/*
 * Forwards a click on its view to the owning detail fragment's goBack, through a final reference
 * to that fragment.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	BackClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.goBack();
	}

}
