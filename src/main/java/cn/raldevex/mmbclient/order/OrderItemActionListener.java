/*
 * Routes adapter row events back to OrderListFragment. A detail click removes the row, and a
 * cancellation reloads that order's status on page 1 but removes the row on other pages. An action
 * click only records the group and child indexes, which loadData later uses to reload that order.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.adapter.OrderActionListener;

class OrderItemActionListener implements OrderActionListener {

	final OrderListFragment owner;
	
	OrderItemActionListener(OrderListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDetailClick(int groupPosition, int childPosition) {
		owner.removeItem(groupPosition, childPosition);
	}

	@Override
	public void onOrderCancelled(int groupPosition, int childPosition) {
		if (owner.page == 1) {
			owner.loadItemDetail(groupPosition, childPosition);
		} else {
			owner.removeItem(groupPosition, childPosition);
		}
	}

	@Override
	public void onActionClick(int groupPosition, int childPosition) {
		owner.selectedGroupIndex = groupPosition;
		owner.selectedItemIndex = childPosition;
	}
	
}
