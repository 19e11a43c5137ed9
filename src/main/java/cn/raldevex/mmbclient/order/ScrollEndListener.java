package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.view.OnPositionChangedListener;

/**
 * When the second page of the detail stops scrolling, loads the pictures now on screen.
 */
class ScrollEndListener implements OnPositionChangedListener {

	final GoodsDetailFragment fragment;

	ScrollEndListener(GoodsDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPositionChanged(int position) {
		if (position == 0 && fragment.mainScroll != null) {
			fragment.loadVisibleImages(fragment.mainScroll.getScrollY());
		}
	}
}
