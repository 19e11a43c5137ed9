/*
 * Applies a new filter choice to LimitGrabFragment: it stores the ids and values, resets to the
 * first page and order 0, reloads, then shows the filter grid.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.view.FilterResultListener;

class FilterChangeListener implements FilterResultListener {
	transient final LimitGrabFragment owner;

	FilterChangeListener(final LimitGrabFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFilterChanged(final String filterIds,
			final String filterValues) {

		this.owner.filterIds = filterIds;
		this.owner.filterValues = filterValues;
		this.owner.curPage = 0;
		this.owner.orderCode = 0;
		this.owner.reloadPage(this.owner.orderCode);
		this.owner.showFilterGrid();
	}
}
