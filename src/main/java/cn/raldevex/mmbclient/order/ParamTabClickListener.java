package cn.raldevex.mmbclient.order;

import android.view.View;

/**
 * Opens the parameter tab from either tab row and keeps both rows on the same selection.
 */
class ParamTabClickListener implements View.OnClickListener {

	final GoodsDetailFragment fragment;

	ParamTabClickListener(GoodsDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.paramItem != null && fragment.paramItem.title != null) {
			GoodsDetailFragment.callTrackClick(fragment, fragment.paramItem, "\u5546\u54c1\u8be6\u60c5\u9875\u9762-" + fragment.paramItem.title.getText().toString());
			fragment.mainScroll.scrollTo(0, 0);
			fragment.switchTab(fragment.paramLayout, fragment.descLayout, fragment.goodsPicLayout, fragment.commentLayout,
					fragment.paramItem, fragment.detailTab, fragment.picTab, fragment.commentItem);
			GoodsDetailFragment.callHighlightTab(fragment, fragment.paramTab, fragment.goodsTab, fragment.picTabExtra, fragment.commentTab);
		}
	}
}
