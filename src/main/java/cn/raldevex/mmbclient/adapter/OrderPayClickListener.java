package cn.raldevex.mmbclient.adapter;

import android.os.Bundle;
import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.OrderGoodsInfo;
import cn.raldevex.mmbclient.model.OrderInfo;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * Listener that opens the order message verification page,
 * or queries the order status when order info can be looked up.
 */
class OrderPayClickListener implements View.OnClickListener {

	private final OrderInfo order;
	private final OrderGoodsInfo product;
	private final OrderListAdapter owner;

	OrderPayClickListener(OrderListAdapter owner, OrderInfo order, OrderGoodsInfo product) {
		this.owner = owner;
		this.order = order;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		try {
			// With no findable order info, the message verification page opens once, gated by
			// logisticsClickState, and gets the order number and phone. Otherwise the status is
			// queried.
			if (!ClientUtils.hasFindOrderInfo(owner.context)) {
				if (AppState.logisticsClickState == 0) {
					AppState.logisticsClickState++;
					Bundle bundle = new Bundle();
					bundle.putString("orderid", order.orderId);
					bundle.putString("phone", owner.phone);
					PageNavigator.openOrderMsgVerify((FragmentActivity) owner.context,
							false, false, bundle);
				}
			} else {
				int goodsId = product.goodsId;
				// The item click passes 0 here, but this passes the clicked product's goods id.
				owner.queryOrderStatus(order.orderId, goodsId, false);
			}
		} catch (Exception e) {
			// silently handle
		}
	}
}
