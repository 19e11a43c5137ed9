/*
 * Completes a page request from OrderListFragment.requestData. Whatever the outcome, it first
 * clears the loading flag, hides the dialog and ends the pull-to-refresh animation. It then parses
 * the order list into the fragment's response and either applies it or shows the empty view.
 * Network failures and exceptions go to showLoadError with the same reload flag the request was
 * made with.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;

class OrderListCallback implements InputStreamCallback {

	final OrderListFragment owner;

	final String cacheKey;
	
	final boolean reload;
	
	OrderListCallback(OrderListFragment owner, String cacheKey, boolean reload) {
		this.owner = owner;
		this.cacheKey = cacheKey;
		this.reload = reload;
	}
	
	@Override
	public void onGetInputStreamComplete(String jsonString, int actionState) {

		// Cleared first so that loadMore can start another request even if the rest of this method
		// fails.
		owner.loading = false;

		owner.hideDialog();

		if (owner.refreshView != null) {
			owner.refreshView.onRefreshComplete();
		}

		try {

			ClientUtils.recordRequestStatus(actionState,
					owner.activity, owner.loadTask, cacheKey, jsonString);

			if (actionState == HttpRequestTask.STATE_SUCCESS
					&& !TextUtils.isEmpty(jsonString)
			) {
				owner.showNetworkError(false);

				owner.response = JsonParser.parseOrderList(jsonString);

				// an empty page is still applied while appending to an existing list
				if (owner.response != null
						&& (owner.groups != null
								|| owner.response.items != null && owner.response.items.size() != 0)
						&& (!owner.pulledRefresh && owner.appending
								|| owner.response.items != null && owner.response.items.size() != 0)) {
					owner.applyResponse(reload);
				} else {
					// Reached when there is no response, or when the page has no items and either
					// no list exists yet or the request was not a plain append.
					owner.showEmpty(true);
				}
				
				// Reset after each successful response so that a later failure is not handled as a
				// pull-down refresh.
				owner.pulledRefresh = false;

			} else {
				owner.showLoadError(reload);
			}
		} catch (Exception ex) {
			// The error path is itself guarded, so an exception while showing the error is
			// dropped.
			try {
				owner.showLoadError(reload);
			} catch (Exception ex2) {
			}
		}
	}
	
}
