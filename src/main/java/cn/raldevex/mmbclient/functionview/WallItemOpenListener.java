/*
 * Opens the goods detail page for a compact wall item's product on click. The item's context must
 * be a BaseActivity, and a null product makes the click do nothing.
 */
package cn.raldevex.mmbclient.functionview;

import android.view.View;

import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.PageNavigator;

class WallItemOpenListener implements View.OnClickListener {
	final GrabItemCompactView itemView;

	WallItemOpenListener(GrabItemCompactView view) {
		this.itemView = view;
	}

	@Override
	public void onClick(View v) {
		if (itemView.product != null) {
			BaseActivity activity = (BaseActivity) itemView.getContext();
			PageNavigator.openGoodsDetail(itemView.product.goodsId, null, activity, false, false, null);
		}
	}
}
