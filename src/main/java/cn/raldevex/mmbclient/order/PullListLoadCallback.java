/*
 * Receives the reply to one list request and routes it back to the fragment. The loading dialog
 * and the list's refresh indicator are ended in every case. A successful, non-empty reply is
 * parsed into pageData and handed to onDataLoaded; a failed, empty or throwing reply goes to
 * handleLoadFailure.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;

class PullListLoadCallback implements InputStreamCallback {
	final PullListFragment fragment;
	final String url;
	/**
	 * Holds the isLoadMore flag the request was made with, which picks the append path or the
	 * replace path.
	 */
	final boolean refreshRequest;
	
	PullListLoadCallback(PullListFragment fragment, String url, boolean refreshRequest) {
		this.fragment = fragment;
		this.url = url;
		this.refreshRequest = refreshRequest;
	}
	
	@Override
	public void onGetInputStreamComplete(String response, int state) {
		fragment.hideLoadingDialog();
		// 结束刷新状态
		if (fragment.pullListView != null) {
			fragment.pullListView.onRefreshComplete();
		}
		if (state == HttpRequestTask.STATE_SUCCESS
				&& !DisplayTextUtils.isNullOrEmpty(response)) {
			try {
				if (fragment.loadTask != null && fragment.activity != null) {
					ClientUtils.recordRequestStatus(state, fragment.activity, fragment.loadTask, url, response);
				}
				//隐藏无网络提醒
				fragment.setNetworkErrorVisible(false);
				//总结果集LIST
				fragment.pageData = JsonParser.parseFlashSale(response);
				if (fragment.pageData != null) {
					fragment.isRefreshing = false;
					// isRefreshing is cleared before onDataLoaded. A count of zero or less then
					// switches to the empty tip, even though the list has already been updated.
					fragment.onDataLoaded(refreshRequest);
					// 判断是否显示空提示
					if (fragment.pageData.willGrabCount <= 0) {//商品总量等于0
						fragment.showEmptyView(true);
					}
				} else {
					// A reply that parses to nothing is shown as empty, not treated as a failure.
					fragment.showEmptyView(true);
				}
			} catch (Exception e) {
				fragment.handleLoadFailure(refreshRequest);
			}
		} else {
			fragment.handleLoadFailure(refreshRequest);
		}
	}
}
