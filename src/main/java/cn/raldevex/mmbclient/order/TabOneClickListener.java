/*
 * Switches to the parameter tab when paramItem's title has text. It first tracks the click with
 * that title and scrolls mainScroll back to the top.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.util.ViewUtils;

class TabOneClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	TabOneClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		// Nothing runs, not even tracking, when paramItem, its title or the title text is missing.
		if (!ViewUtils.isNull(fragment.paramItem)
				&& !ViewUtils.isNull(fragment.paramItem.title)
				&& !TextUtils.isEmpty(fragment.paramItem.title.getText())) {
			GoodsDetailFragment.callTrackClick(fragment, fragment.paramItem, "\u5546\u54c1\u8be6\u60c5\u9875\u9762-"
					+ fragment.paramItem.title.getText().toString());
			fragment.mainScroll.scrollTo(0, 0);
			
			// Argument order matters. TabTwoClickListener passes the same views with the first and
			// second layouts and items swapped, and puts commentTab first in highlightTab.
			fragment.switchTab(fragment.paramLayout, fragment.descLayout,
					fragment.goodsPicLayout, fragment.commentLayout,
					fragment.paramItem, fragment.detailTab, fragment.picTab,
					fragment.commentItem);
			// callHighlightTab takes paramTab first, matching paramLayout and paramItem leading in
			// switchTab.
			GoodsDetailFragment.callHighlightTab(fragment, fragment.paramTab, fragment.goodsTab, fragment.picTabExtra, fragment.commentTab);
			
			
		}
	}

}
