package cn.raldevex.mmbclient.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.OrderInfo;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.UserSessionUtils;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * Listener for clicking on order child items.
 * Opens the order with the user's phone, queries the order status, or opens the order detail.
 */
class OrderItemClickListener implements View.OnClickListener {

	private final int groupPosition;
	private final int childPosition;
	private final OrderInfo order;
	private final OrderListAdapter owner;

	OrderItemClickListener(OrderListAdapter owner, int groupPosition, int childPosition, OrderInfo order) {
		this.owner = owner;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		try {
			// The action listener is told of the click first, even when order is null and nothing
			// else happens.
			if (owner.actionListener != null) {
				owner.actionListener.onActionClick(groupPosition, childPosition);
			}

			if (order != null) {
				boolean res = UserSessionUtils.hasNewOpu(owner.context);
				String orderId = order.orderId;
				// Three routes, checked in order. Without hasNewOpu, a phone and no findable order
				// info: open the order with the user. Without hasNewOpu but with findable info:
				// query status with goods id 0. Otherwise: open order detail.
				if (!res && !TextUtils.isEmpty(owner.phone)
						&& !ClientUtils.hasFindOrderInfo(owner.context)) {
					owner.openOrderWithUser(orderId);
				} else if (!res && ClientUtils.hasFindOrderInfo(owner.context)) {
					owner.queryOrderStatus(order.orderId, 0, false);
				} else {
					// A page opens only while navigationLock is 0. It is set to 1 first, so a
					// repeat tap does nothing until it is 0 again.
					if (AppState.navigationLock == 0) {
						AppState.navigationLock = 1;
						PageNavigator.openOrderDetail(orderId, (FragmentActivity) owner.context,
								false, false, "");
					}
				}
			}
		} catch (Exception e) {
			// silently handle
		}
	}
}
