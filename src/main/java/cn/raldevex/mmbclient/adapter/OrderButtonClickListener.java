/*
 * Routes a tap on an order action button, chosen by the button's tag text, to OrderListAdapter or
 * a page opener. The five labels are view logistics, review, pay now, cancel and delete. Cancel
 * and delete only ask the adapter to confirm; review and pay first notify the adapter's action
 * listener with the row positions.
 */
package cn.raldevex.mmbclient.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.UserSessionUtils;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * Listener for order state action button clicks.
 * Handles "查看物流", "评论晒单", "立即支付", "取消订单", "删除订单".
 */
class OrderButtonClickListener implements View.OnClickListener {

	private final String orderNo;
	private final int groupPosition;
	private final int childPosition;
	private final OrderListAdapter owner;

	OrderButtonClickListener(OrderListAdapter owner, String orderNo,
			int groupPosition, int childPosition) {
		this.owner = owner;
		this.orderNo = orderNo;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onClick(View v) {
		// A null or empty tag, or text matching none of the five labels, does nothing.
		String tag = (String) v.getTag();
		if (!TextUtils.isEmpty(tag)) {
			if (tag.equals("查看物流")) {
				// There are three cases. If hasNewOpu is false, a phone is set and no order info
				// is findable, the order opens with the user. If hasNewOpu is false and info is
				// findable, the status is queried with the flag true. Otherwise openOrderTrans
				// runs once, gated by logisticsClickState. For example, hasNewOpu false with an
				// empty phone and no findable info falls to the third case.
				boolean res = UserSessionUtils.hasNewOpu(owner.context);
				if (!res && !TextUtils.isEmpty(owner.phone) && !ClientUtils.hasFindOrderInfo(owner.context)) {
					owner.openOrderWithUser(orderNo);
				} else if (!res && ClientUtils.hasFindOrderInfo(owner.context)) {
					owner.queryOrderStatus(orderNo, 0, true);
				} else {
					if (AppState.logisticsClickState == 0) {
						AppState.logisticsClickState = 1;
						PageNavigator.openOrderTrans(orderNo, (FragmentActivity) owner.context,
								false, false, owner.phone);
					}
				}
			} else if (tag.equals("评论晒单")) {
				if (owner.actionListener != null) {
					owner.actionListener.onActionClick(groupPosition, childPosition);
				}

				boolean res = UserSessionUtils.hasNewOpu(owner.context);
				if (res) {
					// These page opens are not gated by navigationLock, unlike the other routes.
					PageNavigator.openOrderAddComment(orderNo, (FragmentActivity) owner.context,
							false, false);
				} else {
					PageNavigator.openOrderCommentCheck(orderNo, (FragmentActivity) owner.context, false);
				}
			} else if (tag.equals("立即支付")) {
				if (owner.actionListener != null) {
					owner.actionListener.onActionClick(groupPosition, childPosition);
				}

				// The payment page URL is built from this row's order number.
				PageNavigator.openWebPage((FragmentActivity) owner.context,
						ServerUrls.getZhichongPageUrl(orderNo), false, false, false);
			} else if (tag.equals("取消订单")) {
				owner.confirmCancel(groupPosition, childPosition, orderNo);
			} else if (tag.equals("删除订单")) {
				owner.confirmDelete(groupPosition, childPosition, orderNo);
			}
		}
	}
}
