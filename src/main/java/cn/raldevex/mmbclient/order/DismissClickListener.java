/*
 * Hides the popup panel and turns its mask invisible only when both views exist;
 * CollapseClickListener runs the same steps.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.ViewUtils;

/**
 * 关闭弹出框
 */
class DismissClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	DismissClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		if (!ViewUtils.isNull(fragment.popupPanel)
				&& !ViewUtils.isNull(fragment.popupMask)) {
			fragment.popupPanel.hide();
			fragment.popupMask.setVisibility(View.INVISIBLE);
		}
	}

}
