package cn.raldevex.mmbclient.order;

import android.view.View;

/**
 * Opens the comment tab from either tab row and keeps both rows on the same selection.
 */
class CommentTabClickListener implements View.OnClickListener {

	final GoodsDetailFragment fragment;

	CommentTabClickListener(GoodsDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.commentItem != null && fragment.commentItem.title != null) {
			GoodsDetailFragment.callTrackClick(fragment, fragment.commentItem, "\u5546\u54c1\u8be6\u60c5\u9875\u9762-" + fragment.commentItem.title.getText().toString());
			fragment.mainScroll.scrollTo(0, 0);
			fragment.switchTab(fragment.commentLayout, fragment.descLayout, fragment.goodsPicLayout, fragment.paramLayout,
					fragment.commentItem, fragment.detailTab, fragment.picTab, fragment.paramItem);
			GoodsDetailFragment.callHighlightTab(fragment, fragment.commentTab, fragment.goodsTab, fragment.picTabExtra, fragment.paramTab);
		}
	}
}
