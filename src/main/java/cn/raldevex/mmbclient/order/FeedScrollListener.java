package cn.raldevex.mmbclient.order;

import android.widget.AbsListView;

import cn.raldevex.mmbclient.adapter.ScrollStateListener;
import cn.raldevex.mmbclient.view.pulltorefresh.ab;
import cn.raldevex.mmbclient.view.pulltorefresh.s;

/**
 * Does nothing unless owner.listView.e() is true. When it is, the pull direction is set to
 * PULL_FROM_END before either branch runs.
 */
class FeedScrollListener implements ScrollStateListener {
	
	final GrabListFragment owner;

	FeedScrollListener(GrabListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onListStateChanged(AbsListView view, int state) {
		if (owner.listView.e()) {
			owner.listView.b = s.PULL_FROM_END;

			if (!owner.allLoaded) {
				owner.listView.a = ab.REFRESHING;
				owner.listView.a(true);
			} else
				owner.onLoadMoreRequested();
		}
	}

}
