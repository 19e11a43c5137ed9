package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;

class NavigateOnClickListener implements View.OnClickListener {
	transient final ListPageFragment owner;

	NavigateOnClickListener(final ListPageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		if (this.owner.networkErrorView != null
				&& this.owner.networkErrorView.getVisibility() == View.VISIBLE) {
			this.owner.networkErrorView.setVisibility(View.GONE);
		}
		// A retry always reloads the list. Navigation categories are requested only when none are
		// held, and the menu-loaded flag is cleared first.
		this.owner.reloadByOrder(this.owner.sortOrder, this.owner.itemId);
		// 请求导航分类
		if (AppState.items == null || AppState.items.size() == 0) {
			AppState.isMenuLoaded = false;
			final BaseActivity baseActivity = (BaseActivity) this.owner.getActivity();
			if (baseActivity != null) {
				baseActivity.getNavigateData(false, null, false, 0, 0);
			}
		}
	}
}
