/*
 * When the list area is touched, closes whichever header panel ListPageFragment's page type uses,
 * then hides the overlay that caught the touch.
 */
package cn.raldevex.mmbclient.order;

import android.view.MotionEvent;
import android.view.View;

import cn.raldevex.mmbclient.view.ListHeaderView;

class HeaderTouchListener implements View.OnTouchListener {
	transient final ListPageFragment owner;

	HeaderTouchListener(final ListPageFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {

		// Type 5 clears the rank and filter flags, type 4 clears the search rank and search filter
		// flags, and every other type clears only the class panel flag. The static flags are reset
		// even when headerView is null.
		if (this.owner.pageType == 5) {
			ListHeaderView.rankAllOpen = false;
			ListHeaderView.filterAllOpen = false;
			if (this.owner.headerView != null) {
				this.owner.headerView.setSearchOrFilterRootViewState(false);
				this.owner.headerView.resetRankArrow();
			}
		} else if (this.owner.pageType == 4) {
			ListHeaderView.searchRankOpen = false;
			ListHeaderView.searchFilterOpen = false;
			if (this.owner.headerView != null) {
				this.owner.headerView.setSearchOrFilterRootViewState(false);
				this.owner.headerView.resetRankArrow();
			}
		} else {
			ListHeaderView.classesRootVisible = false;
			if (this.owner.headerView != null) {
				this.owner.headerView.setClassesRootViewState(false);
			}
		}

		if (this.owner.headerTouchView != null) {
			this.owner.headerTouchView.setVisibility(View.GONE);
		}
		// Returning false lets the touched view's own touch handling run as well.
		return false;
	}
}
