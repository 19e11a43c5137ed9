/*
 * Acts when the item view's text view has text: it reports the click with that text appended to a
 * fixed prefix, then calls handleItemClick. There is no rapid-click check.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.util.ViewUtils;

class ItemClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	ItemClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		if (!ViewUtils.isNull(fragment.itemView)
				&& !ViewUtils.isNull(fragment.itemView.getTv())
				&& !TextUtils.isEmpty(fragment.itemView.getTv().getText())) {
			fragment.reportClick(fragment.itemView, "\u5546\u54c1\u8be6\u60c5\u9875\u9762-"
					+ fragment.itemView.getTv().getText().toString());
			fragment.handleItemClick();
		}
	}

}
