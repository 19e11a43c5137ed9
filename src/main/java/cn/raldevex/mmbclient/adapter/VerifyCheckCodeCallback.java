/*
 * Handles the reply to a check-code verification for an order in OrderListAdapter. A result code
 * of "0" opens one of three pages, picked by goodsId and payNow, each guarded by its own AppState
 * flag. Every other outcome falls back to owner.openOrder with the same order number.
 */
package cn.raldevex.mmbclient.adapter;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.PageNavigator;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * Callback for the check code verification request.
 */
class VerifyCheckCodeCallback implements InputStreamCallback {

	private final int goodsId;
	private final boolean payNow;
	private final String orderNo;
	private final String extraInfo;
	private final OrderListAdapter owner;

	VerifyCheckCodeCallback(OrderListAdapter owner, int goodsId, boolean payNow,
			String orderNo, String extraInfo) {
		this.owner = owner;
		this.goodsId = goodsId;
		this.payNow = payNow;
		this.orderNo = orderNo;
		this.extraInfo = extraInfo;
	}

	@Override
	public void onGetInputStreamComplete(String resultString, int state) {
		try {
			if (resultString != null && state == HttpRequestTask.STATE_SUCCESS) {
				LogUtil.logWarn("jsonString======verifyCheckCode======" + resultString);

				String[] resultAndMsg = JsonParser.parseResultAndMsg(resultString);
				// A positive goodsId opens goods detail. Otherwise payNow opens openOrderTrans
				// with the adapter's phone, and if neither holds, order detail opens with
				// extraInfo. For example, goodsId 0 with payNow false gives order detail.
				if (resultAndMsg[0] != null && resultAndMsg[0].equals("0")) {
					// Verification passed
					if (goodsId > 0) {
						// When detailState is not 0, a passed check opens no page at all.
						if (AppState.detailState == 0) {
							AppState.detailState++;
							PageNavigator.openGoodsDetail(goodsId, null, (BaseActivity) owner.context,
									false, false, null);
						}
					} else if (payNow) {
						if (AppState.logisticsClickState == 0) {
							AppState.logisticsClickState = 1;
							PageNavigator.openOrderTrans(orderNo, (FragmentActivity) owner.context,
									false, false, owner.phone);
						}
					} else {
						if (AppState.navigationLock == 0) {
							AppState.navigationLock = 1;
							PageNavigator.openOrderDetail(orderNo, (FragmentActivity) owner.context,
									false, false, extraInfo);
						}
					}
					return;
				} else if (resultAndMsg[0] != null && resultAndMsg[0].equals("-1")) {
					owner.openOrder(orderNo);
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached for a null body, a non-success state, an unknown result code or an exception,
		// with the same effect as the "-1" branch.
		owner.openOrder(orderNo);
	}
}
