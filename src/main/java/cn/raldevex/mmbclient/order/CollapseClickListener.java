/*
 * Hides the fragment's popup panel and makes its mask invisible, acting only when both exist;
 * DismissClickListener performs the identical steps.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.ViewUtils;

class CollapseClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	CollapseClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		if (!ViewUtils.isNull(fragment.popupPanel)
				&& !ViewUtils.isNull(fragment.popupMask)) {
			fragment.popupPanel.hide();
			// INVISIBLE keeps the mask's layout space, unlike GONE.
			fragment.popupMask.setVisibility(View.INVISIBLE);
		}
	}

}
