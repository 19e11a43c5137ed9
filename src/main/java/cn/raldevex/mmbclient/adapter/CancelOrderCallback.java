/*
 * Handles the server reply to a cancel-order request for one row of OrderListAdapter, identified
 * by group and child position. Result code "0" shows a success toast and tells the adapter's
 * action listener which row was cancelled; "-1" shows the server's own message; anything else
 * shows a generic failure toast.
 */
package cn.raldevex.mmbclient.adapter;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;

/**
 * Callback for order cancellation API call.
 */
class CancelOrderCallback implements InputStreamCallback {

	private final int groupPosition;
	private final int childPosition;
	private final OrderListAdapter owner;

	CancelOrderCallback(OrderListAdapter owner, int groupPosition, int childPosition) {
		this.owner = owner;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onGetInputStreamComplete(String resultString, int responseCode) {
		// The adapter's loading dialog is closed and cleared before any parsing, so it goes away
		// on success, failure and exceptions alike.
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
			owner.loadingDialog = null;
		}

		try {
			if (resultString != null && responseCode == HttpRequestTask.STATE_SUCCESS) {
				LogUtil.logWarn("jsonString======cancelorder======" + resultString);

				String[] resultAndMsg = JsonParser.parseResultAndMsg(resultString);
				if (resultAndMsg[0] != null && resultAndMsg[0].equals("0")) {
					ClientUtils.showToast(owner.context, "亲，您已取消此订单！");
					if (owner.actionListener != null) {
						owner.actionListener.onOrderCancelled(groupPosition, childPosition);
					}
					return;
				} else if (resultAndMsg[0] != null && resultAndMsg[0].equals("-1")) {
					ClientUtils.showToast(owner.context, "" + resultAndMsg[1]);
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached for a null body, a non-success state, a result code other than "0" or "-1", or
		// any exception during parsing.
		ClientUtils.showToast(owner.context, "取消订单失败！");
	}
}
