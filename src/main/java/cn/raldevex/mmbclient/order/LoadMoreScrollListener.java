/*
 * When LimitGrabFragment's list stops scrolling at its end, this starts loading from the end of
 * the pull-to-refresh list.
 */
package cn.raldevex.mmbclient.order;

import android.widget.AbsListView;

import cn.raldevex.mmbclient.adapter.ScrollCallback;
import cn.raldevex.mmbclient.view.pulltorefresh.PullMode;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;

class LoadMoreScrollListener implements ScrollCallback {
	transient final LimitGrabFragment owner;

	LoadMoreScrollListener(final LimitGrabFragment owner) {
		this.owner = owner;
	}

	@Override
	public void setIdle(final boolean isIdle) {

	}

	@Override
	public void onScrollIdle(final AbsListView view, final int first) {
		if (this.owner.refreshList.isReadyForPullEnd()) {
			this.owner.refreshList.currentMode = PullMode.PULL_FROM_END;
			// While more pages remain, the list is put straight into its refreshing state as if it
			// had been pulled. Once allLoaded is set, onLoadMoreRequested is called instead.
			if (!this.owner.allLoaded) {
				this.owner.refreshList.state = RefreshState.REFRESHING;
				this.owner.refreshList.onRefreshing(true);
			} else {
				this.owner.onLoadMoreRequested();
			}
		}
	}
}
