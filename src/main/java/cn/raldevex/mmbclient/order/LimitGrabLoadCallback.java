/*
 * Handles a finished flash-sale list request for LimitGrabFragment. It hides the progress UI,
 * records the request status and parses the body into grabPage. It then sets the end-of-list
 * footer and calls onPageLoaded. loadMore tells a first-page load apart from an appended page.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;

class LimitGrabLoadCallback implements InputStreamCallback {
	transient final LimitGrabFragment owner;
	transient final String url;
	transient final boolean loadMore;

	LimitGrabLoadCallback(final LimitGrabFragment owner, final String url,
			final boolean loadMore) {
		this.owner = owner;
		this.url = url;
		this.loadMore = loadMore;
	}

	@Override
	public void onGetInputStreamComplete(final String result, final int state) {

		// The progress UI is cleared before parsing, so it is cleared even when parsing throws.
		this.owner.hideDialog();
		if (this.owner.refreshList != null) {
			this.owner.refreshList.onRefreshComplete();
		}
		try {
			ClientUtils.recordRequestStatus(state, this.owner.activity,
					this.owner.requestTask, this.url, result);
			if (state == HttpRequestTask.STATE_SUCCESS
					&& !TextUtils.isEmpty(result)) {
				this.owner.setErrorVisible(false);
				this.owner.grabPage = JsonParser.parseFlashSale(result);
				if (this.owner.grabPage != null) {
					this.owner.pullRefreshing = false;
					// Only a first-page load sets the footer from noResult; a load-more response
					// leaves the footer as it was.
					if (!this.loadMore) {
						if (this.owner.grabPage.noResult) {
							this.owner.allLoaded = true;
							this.owner.bindLoadMoreView(true);
						} else {
							this.owner.bindLoadMoreView(false);
						}
					}
					this.owner.onPageLoaded(this.loadMore);
				} else {
					// An unparseable body calls bindLoadMoreView(true), the same call a noResult
					// first page makes, rather than finishRefresh.
					this.owner.bindLoadMoreView(true);
				}
			} else {
				// A failed status or an empty body, and any exception in the try block, all end in
				// finishRefresh.
				this.owner.finishRefresh(this.loadMore);
			}
		} catch (final Exception e) {
			this.owner.finishRefresh(this.loadMore);
			e.printStackTrace();
		}
	}
}
