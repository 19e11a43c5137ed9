/*
 * Scrolls ListPageFragment's list back to the top, first expanding the header again if it is
 * collapsed.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;
import android.widget.ListView;

class ListPageScrollTopClickListener implements View.OnClickListener {
	transient final ListPageFragment owner;

	ListPageScrollTopClickListener(final ListPageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View view) {

		// A cover image with height 0 means the header is collapsed. In that case the header is
		// toggled back, and touch stays locked until an animator end listener clears
		// isTouchLocked.
		if (this.owner.headerView != null
				&& this.owner.headerView.coverImage != null
				&& this.owner.headerView.coverImage.getHeight() == 0) {
			this.owner.shouldRestoreHeader = true;
			this.owner.isTouchLocked = true;
			this.owner.isHeaderToggled = !this.owner.isHeaderToggled;
			this.owner.animateHeaderIn();
		}

		if (this.owner.floatLayout != null) {
			this.owner.floatLayout.setVisibility(View.GONE);
		}

		this.owner.scheduleHeaderCollapse();

		if (this.owner.pullRefreshList != null) {
			// The footer flags are reset, so loading can start again from the top.
			this.owner.pullRefreshList.setAlreadyLoadAllData(false);
			this.owner.pullRefreshList.setLoadErrorWhenPull(false);
			final ListView listView = this.owner.pullRefreshList.getRefreshableView();
			if (listView != null) {
				listView.setSelection(0);
			}
		} else if (this.owner.xListView != null) {
			this.owner.xListView.scrollToTop();
		}
	}
}
