package cn.raldevex.mmbclient.order;

import android.view.View;

/**
 * Switches the order pager to the tapped status tab; the tab's tag holds its index as a string.
 */
class OrderTabClickListener implements View.OnClickListener {

	final OrderPagerFragment fragment;

	OrderTabClickListener(OrderPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.pager != null) {
			fragment.pager.setCurrentItem(Integer.parseInt((String) view.getTag()));
		}
	}
}
