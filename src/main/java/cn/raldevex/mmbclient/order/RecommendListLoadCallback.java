/*
 * Receives the HTTP result of a request started by RecommendListFragment.loadData. First it hides
 * the loading dialog and ends the pull-refresh animation. For a successful, non-empty body it
 * records the request status under the URL, parses the JSON, stores goodsVO as pageData and calls
 * onDataLoaded. A parse exception, a failed state or an empty body go to onLoadFailed.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.model.AdvanceGrabVO;

class RecommendListLoadCallback implements InputStreamCallback {

	final RecommendListFragment owner;

	final String cacheKey;
	final boolean forceRefresh;
	
	RecommendListLoadCallback(RecommendListFragment owner,
			String cacheKey,
			boolean forceRefresh) {
		this.owner = owner;
		this.cacheKey = cacheKey;
		this.forceRefresh = forceRefresh;
	}
	
	@Override
	public void onGetInputStreamComplete(String inputString, int resultState) {
		owner.hideLoading();

		if (owner.pullRefreshList != null)
			owner.pullRefreshList.onRefreshComplete();

		if (resultState == HttpRequestTask.STATE_SUCCESS
				&& !DisplayTextUtils.isNullOrEmpty(inputString)) {
			owner.showNetworkState(false);

			try {
				if (owner.loadTask != null && owner.activity != null)
					ClientUtils.recordRequestStatus(resultState, owner.activity, owner.loadTask,
							cacheKey, inputString);

				AdvanceGrabVO advanceVO = JsonParser.parseNavigation(inputString);

				if (advanceVO != null && advanceVO.goodsVO != null)
					owner.pageData = advanceVO.goodsVO;

				// This branch clears pullLoadPending, so a later failure takes onLoadFailed's
				// empty-state path instead of only clearing the flag.
				if (owner.pageData != null) {
					owner.pullLoadPending = false;
					owner.showEmptyView(false);
					owner.onDataLoaded(forceRefresh);
				} else if (owner.pullLoadPending)
					owner.showEmptyView(true);
			} catch (Exception e) {
				e.printStackTrace();

				owner.onLoadFailed(forceRefresh);
			}
		} else {
			owner.onLoadFailed(forceRefresh);
		}
	}

}
