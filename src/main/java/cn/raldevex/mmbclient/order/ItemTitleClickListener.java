/*
 * Follows the same flow as DetailTitleClickListener, using an early return. Rapid repeats are
 * dropped before anything is reported. A title with text is then reported with that text after a
 * prefix, and sharing starts.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.ViewUtils;

class ItemTitleClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	ItemTitleClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		if (ClientUtils.isRapidClick()) {
			return;
		}
		if (!ViewUtils.isNull(fragment.titleView)
				&& !ViewUtils.isNull(fragment.titleView.getTv())
				&& !TextUtils.isEmpty(fragment.titleView.getTv().getText())) {
			fragment.reportClick(fragment.titleView, "\u5546\u54c1\u8be6\u60c5\u9875\u9762-"
					+ fragment.titleView.getTv().getText().toString());
			fragment.share();
		}
	}

}
