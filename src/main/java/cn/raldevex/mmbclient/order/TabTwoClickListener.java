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
		// The comment tab's label must have text, which is appended to the report label.
		if (!ViewUtils.isNull(fragment.commentItem)
				&& !ViewUtils.isNull(fragment.commentItem.textView)
				&& !TextUtils.isEmpty(fragment.commentItem.textView.getText())) {
			fragment.reportClick(fragment.commentItem, "\u5546\u54c1\u8be6\u60c5\u9875\u9762-"
					+ fragment.commentItem.textView.getText().toString());
			// Scrolled to the top before switching, so the new tab starts at the top.
			fragment.scrollView.scrollTo(0, 0);
			
			// Mirror of TabOneClickListener: the second icon and commentItem come first, and
			// commentTab leads in switchTab.
			fragment.selectTab(fragment.tabIconSecond, fragment.tabIndicatorFirst,
					fragment.tabIndicatorSecond, fragment.tabIconFirst,
					fragment.commentItem, fragment.detailTab, fragment.paramItem,
					fragment.picTab);
			fragment.switchTab(fragment.commentTab, fragment.goodsTab, fragment.paramTab, fragment.picTabExtra);
			
		}
	}

}
