/*
 * Handles the response to a GrabListFragment load. It hides the loading indicator and ends the
 * list's refresh animation. On a successful, non-empty body it records the request status, parses
 * the JSON and passes the goods data to the fragment. A parse exception, a failed state or an
 * empty body all go to owner.onLoadMore with the same forceRefresh flag.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.model.AdvanceGrabVO;

class ContentLoadCallback implements InputStreamCallback {
	
	final GrabListFragment owner;
	
	final String cacheKey;
	final boolean forceRefresh;

	ContentLoadCallback(GrabListFragment owner,
			String cacheKey,
			boolean forceRefresh) {
		this.owner = owner;
		this.cacheKey = cacheKey;
		this.forceRefresh = forceRefresh;
	}
	
	@Override
	public void onGetInputStreamComplete(String inputString, int resultState) {
		owner.hideLoading();

		if (owner.listView != null)
			owner.listView.onRefreshComplete();

		if (resultState == HttpRequestTask.STATE_SUCCESS
				&& !DisplayTextUtils.isNullOrEmpty(inputString)) {
			owner.showNetworkError(false);

			try {
				if (owner.currentTask != null && owner.activity != null)
					ClientUtils.recordRequestStatus(resultState, owner.activity, owner.currentTask,
							cacheKey, inputString);

				AdvanceGrabVO tmp = JsonParser.parseNavigation(inputString);

				if (tmp != null && tmp.goodsVO != null)
					owner.data = tmp.goodsVO;

				if (owner.data != null) {
					owner.skipNextLoad = false;
					owner.showEmpty(false);
					owner.handleData(forceRefresh);
				} else if (owner.skipNextLoad)
					owner.showEmpty(true);
			} catch (Exception e) {
				e.printStackTrace();
				owner.onLoadMore(forceRefresh);
			}
		} else {
			owner.onLoadMore(forceRefresh);
		}
	}

}
