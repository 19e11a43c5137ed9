/*
 * Opens the product's detail page when the whole grab item is tapped. While the voice flag is 1
 * and a home refresh is pending, the tap only clears that pending flag, so it takes a second tap
 * to navigate.
 */
package cn.raldevex.mmbclient.functionview;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.HomeViewUtil;
import cn.raldevex.mmbclient.util.PageNavigator;

/**
 * item 的总体监听
 */
class ItemClickListener implements View.OnClickListener {
	
	final GrabItemView item;

	ItemClickListener(GrabItemView item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (AppState.voiceShow == 1 && HomeViewUtil.pendingRefresh) {
			HomeViewUtil.pendingRefresh = false;
		} else {
			if (item.product != null) {
				// Requires the item to be hosted in a BaseActivity, or the cast fails.
				BaseActivity ctx = (BaseActivity) item.getContext();
				PageNavigator.openGoodsDetail(item.product.goodsId, null, ctx,
						false, false, null);
			}
		}
	}
}
