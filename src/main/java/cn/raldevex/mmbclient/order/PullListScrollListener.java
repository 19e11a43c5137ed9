package cn.raldevex.mmbclient.order;

import android.widget.AbsListView;

import cn.raldevex.mmbclient.adapter.ScrollCallback;
import cn.raldevex.mmbclient.view.pulltorefresh.PullMode;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;

class PullListScrollListener implements ScrollCallback {
	final PullListFragment fragment;
	
	PullListScrollListener(PullListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void setIdle(boolean isIdle) {
		// The adapter's idle flag drives the empty tip directly.
		fragment.showEmptyView(isIdle);
	}
	
	@Override
	public void onScrollIdle(AbsListView view, int scrollState) {
		// When isReadyForPullEnd() holds, the list switches to pulling from the end; once all data
		// is loaded, onLoadMore only marks the end again.
		if (fragment.pullListView.isReadyForPullEnd()) {
			fragment.pullListView.currentMode = PullMode.PULL_FROM_END;
			if (!fragment.allDataLoaded) {
				fragment.pullListView.state = RefreshState.REFRESHING;
				fragment.pullListView.onRefreshing(true);
			} else {
				fragment.onLoadMore();
			}
		}
	}
}
