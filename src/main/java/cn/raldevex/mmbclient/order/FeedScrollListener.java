package cn.raldevex.mmbclient.order;

import android.widget.AbsListView;

import cn.raldevex.mmbclient.adapter.ScrollStateListener;
import cn.raldevex.mmbclient.view.pulltorefresh.PullMode;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;

/**
 * Does nothing unless owner.listView.isReadyForPullEnd() is true. When it is, the pull direction
 * is set to PULL_FROM_END before either branch runs.
 */
class FeedScrollListener implements ScrollStateListener {
	
	final GrabListFragment owner;

	FeedScrollListener(GrabListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onListStateChanged(AbsListView view, int state) {
		if (owner.listView.isReadyForPullEnd()) {
			owner.listView.currentMode = PullMode.PULL_FROM_END;

			if (!owner.allLoaded) {
				owner.listView.state = RefreshState.REFRESHING;
				owner.listView.onRefreshing(true);
			} else
				owner.onLoadMoreRequested();
		}
	}

}
