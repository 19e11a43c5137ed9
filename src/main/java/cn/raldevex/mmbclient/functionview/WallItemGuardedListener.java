package cn.raldevex.mmbclient.functionview;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.HomeViewUtil;
import cn.raldevex.mmbclient.util.PageNavigator;

class WallItemGuardedListener implements View.OnClickListener {
	final GrabItemCompactView itemView;

	WallItemGuardedListener(GrabItemCompactView view) {
		this.itemView = view;
	}

	@Override
	public void onClick(View v) {
		// While voiceShow is 1 with a refresh pending, the first click only clears the flag and is
		// swallowed. The next click opens the detail page.
		if (AppState.voiceShow == 1 && HomeViewUtil.pendingRefresh) {
			HomeViewUtil.pendingRefresh = false;
			return;
		}
		if (itemView.product != null) {
			BaseActivity activity = (BaseActivity) itemView.getContext();
			PageNavigator.openGoodsDetail(itemView.product.goodsId, null, activity, false, false, null);
		}
	}
}
