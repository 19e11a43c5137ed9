/*
 * Switches the detail page to the parameter tab when paramItem's title has text. It tracks the
 * click with that title and scrolls the main view to the top. It then calls switchTab and
 * callHighlightTab with paramLayout, paramItem and paramTab first, the same steps as
 * TabOneClickListener.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.util.ViewUtils;

class TabOneAltClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	TabOneAltClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		if (!ViewUtils.isNull(fragment.paramItem)
				&& !ViewUtils.isNull(fragment.paramItem.title)
				&& !TextUtils.isEmpty(fragment.paramItem.title.getText())) {
			GoodsDetailFragment.callTrackClick(fragment, fragment.paramItem, "\u5546\u54c1\u8be6\u60c5\u9875\u9762-"
					+ fragment.paramItem.title.getText().toString());
			fragment.mainScroll.scrollTo(0, 0);
			
			fragment.switchTab(fragment.paramLayout, fragment.descLayout,
					fragment.goodsPicLayout, fragment.commentLayout,
					fragment.paramItem, fragment.detailTab, fragment.picTab,
					fragment.commentItem);
			GoodsDetailFragment.callHighlightTab(fragment, fragment.paramTab, fragment.goodsTab, fragment.picTabExtra, fragment.commentTab);
			
			
		}
	}

}
