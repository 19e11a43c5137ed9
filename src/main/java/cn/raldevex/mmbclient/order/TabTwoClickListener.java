/*
 * Switches the detail page to the comment tab when commentItem's title has text. It tracks the
 * click with that title and scrolls mainScroll to the top before the switch.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.util.ViewUtils;

class TabTwoClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	TabTwoClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		if (!ViewUtils.isNull(fragment.commentItem)
				&& !ViewUtils.isNull(fragment.commentItem.title)
				&& !TextUtils.isEmpty(fragment.commentItem.title.getText())) {
			// Nothing runs, not even tracking, when commentItem, its title or the title text is
			// missing.
			GoodsDetailFragment.callTrackClick(fragment, fragment.commentItem, "\u5546\u54c1\u8be6\u60c5\u9875\u9762-"
					+ fragment.commentItem.title.getText().toString());
			fragment.mainScroll.scrollTo(0, 0);
			
			// Mirror of TabOneClickListener: the comment layout and commentItem come first, and
			// commentTab leads in highlightTab.
			fragment.switchTab(fragment.commentLayout, fragment.descLayout,
					fragment.goodsPicLayout, fragment.paramLayout,
					fragment.commentItem, fragment.detailTab, fragment.paramItem,
					fragment.picTab);
			GoodsDetailFragment.callHighlightTab(fragment, fragment.commentTab, fragment.goodsTab, fragment.paramTab, fragment.picTabExtra);
			
		}
	}

}
