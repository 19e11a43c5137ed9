/*
 * Passes each offset reported through OnOffsetChangedListener straight to the fragment's
 * updateOffset, adding no logic of its own.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.view.OnOffsetChangedListener;

class PageIndexListener implements OnOffsetChangedListener {
	final GoodsDetailFragment fragment;

	PageIndexListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onOffsetChanged(int offset) {
		fragment.updateOffset(offset);
	}

}
