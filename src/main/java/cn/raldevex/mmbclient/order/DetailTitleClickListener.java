/*
 * Handles a click on the detail title. Unless it is a rapid repeat, and only when the title's text
 * view has text, it reports the click with that text appended to a fixed prefix. It then starts
 * sharing.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.ViewUtils;

class DetailTitleClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	DetailTitleClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		if (!ClientUtils.isRapidClick() && !ViewUtils.isNull(fragment.titleView)
				&& !ViewUtils.isNull(fragment.titleView.getTv())
				&& !TextUtils.isEmpty(fragment.titleView.getTv().getText())) {
			fragment.reportClick(fragment.titleView, "\u5546\u54c1\u8be6\u60c5\u9875\u9762-"
					+ fragment.titleView.getTv().getText().toString());
			fragment.share();
		}
	}

}
