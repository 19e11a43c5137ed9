/*
 * Switches to the comment tab when commentItem's title has text. It tracks the click with that
 * title, scrolls to the top, and calls switchTab and callHighlightTab with commentLayout,
 * commentItem and commentTab leading. The steps match TabTwoClickListener exactly.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.util.ViewUtils;

class TabTwoAltClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	TabTwoAltClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		if (!ViewUtils.isNull(fragment.commentItem)
				&& !ViewUtils.isNull(fragment.commentItem.title)
				&& !TextUtils.isEmpty(fragment.commentItem.title.getText())) {
			GoodsDetailFragment.callTrackClick(fragment, fragment.commentItem, "\u5546\u54c1\u8be6\u60c5\u9875\u9762-"
					+ fragment.commentItem.title.getText().toString());
			fragment.mainScroll.scrollTo(0, 0);
			
			// Against the parameter-tab call, the first and fourth layouts swap, and the last four
			// views become commentItem, detailTab, paramItem, picTab.
			fragment.switchTab(fragment.commentLayout, fragment.descLayout,
					fragment.goodsPicLayout, fragment.paramLayout,
					fragment.commentItem, fragment.detailTab, fragment.paramItem,
					fragment.picTab);
			GoodsDetailFragment.callHighlightTab(fragment, fragment.commentTab, fragment.goodsTab, fragment.paramTab, fragment.picTabExtra);
			
		}
	}

}
