package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.pulltorefresh.ab;
import cn.raldevex.mmbclient.view.pulltorefresh.z;

class PullEventListener implements z {

	final RecommendListFragment owner;
	
	PullEventListener(RecommendListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void a() {
		// Acts only when the list reports a load error from a pull. Offline, it calls
		// owner.loadMore instead of setting the refreshing state.
		if (ClientUtils.isNetworkConnected(owner.activity)) {
			if (owner.pullRefreshList.getLoadErrorWhenPull()) {
				owner.pullRefreshList.b(false);
				owner.pullRefreshList.a = ab.REFRESHING;
				owner.pullRefreshList.a(true);
			}
		} else {
			if (owner.pullRefreshList.getLoadErrorWhenPull()) {
				owner.pullRefreshList.b(false);
				owner.loadMore();
			}
		}
	}

}
