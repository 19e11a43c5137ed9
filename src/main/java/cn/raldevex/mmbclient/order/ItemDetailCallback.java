/*
 * Handles the response to a single order-status request started by
 * OrderListFragment.loadItemDetail. It parses the returned order, then either drops the group at
 * the stored position or copies the new status and operation flags into the fragment's selected
 * order, and finally refreshes the adapter. It relies on the fragment's selectedItem and
 * selectedGroup having been set by the same loadItemDetail call before the request ran.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;
import android.util.Log;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.model.OrderInfo;

import java.util.List;

class ItemDetailCallback implements InputStreamCallback {

	final OrderListFragment owner;

	final HttpRequestTask loadTask;
	
	final String requestUrl;

	final int position;
	
	ItemDetailCallback(OrderListFragment owner, HttpRequestTask loadTask, String requestUrl, int position) {
		this.owner = owner;
		this.loadTask = loadTask;
		this.requestUrl = requestUrl;
		this.position = position;
	}
	
	@Override
	public void onGetInputStreamComplete(String jsonString, int actionStatus) {

		try {
			ClientUtils.recordRequestStatus(actionStatus,
					owner.activity, loadTask, requestUrl, jsonString);

			// A failed transport or an empty body leaves the list untouched; the status has
			// already been recorded above.
			if (actionStatus != HttpRequestTask.STATE_SUCCESS
					|| TextUtils.isEmpty(jsonString)
			) {
				return;
			}
			
			OrderInfo item = JsonParser
					.parseOrderDetail(jsonString);

			if (item == null) {
				return;
			}
			
			// Bits 1 and 2 of canOperate are checked separately: if either bit was set on the
			// cached order but is cleared in the fresh detail, and page is not 1, the group is
			// removed. Example: cached 3, fresh 1, page 2 gives bit 2 lost, so the group goes.
			boolean changed = (owner.selectedItem.canOperate & 1) == 1
					&& (item.canOperate & 1) != 1 && owner.page != 1;
			changed = changed
					|| ((owner.selectedItem.canOperate & 2) == 2
							&& (item.canOperate & 2) != 2 && owner.page != 1);

			if (changed) {
				if (owner.groups != null) {
					owner.groups.remove(position);
				}
			} else {
				// Only a group holding exactly one order takes that order's status as its own
				// content text.
				List<OrderInfo> itemList = owner.selectedGroup.tags;
				if (itemList != null && itemList.size() == 1) {
					owner.selectedGroup.content = item.orderStatus;
				}
				owner.selectedItem.canOperate = item.canOperate;
				owner.selectedItem.orderStatus = item.orderStatus;
			}

			if (owner.adapter != null) {
				owner.adapter.notifyDataSetChanged();
			}

			
		} catch (Exception ex) {
			// Any exception is logged and the list stays as it was.
			Log.e("ItemDetailCallback", "Failed to apply order detail for position " + position, ex);
		}
		
	}

}
