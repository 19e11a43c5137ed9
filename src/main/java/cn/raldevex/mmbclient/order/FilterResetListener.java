/*
 * Drops the fragment's filter ids and values, hides the filter bar and reloads page 0 with the
 * current sort order, so the next request carries no filter.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class FilterResetListener implements View.OnClickListener {
	private final LimitGrabFragment fragment;

	FilterResetListener(LimitGrabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 取消过滤
		fragment.filterValues = null;
		fragment.filterLayout.setVisibility(View.GONE);
		fragment.filterIds = null;
		fragment.reloadPage(fragment.orderCode);
	}
}
