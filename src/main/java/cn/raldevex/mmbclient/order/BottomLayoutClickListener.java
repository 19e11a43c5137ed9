package cn.raldevex.mmbclient.order;

import android.view.View;

/**
 * The back-to-top button: scrolls the detail page to its top.
 */
class BottomLayoutClickListener implements View.OnClickListener {

	final GoodsDetailFragment fragment;

	BottomLayoutClickListener(GoodsDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.mainScroll != null) {
			fragment.mainScroll.scrollTo(0, 0);
		}
	}
}
