/*
 * Handles a finished goods-list request for ListPageFragment. It first clears the loading state on
 * both list widgets and records the request status. It then parses the body into pageData and
 * updates the header and empty-result views by pageType, where types 5 and 4 have their own
 * no-result handling, before calling onListDataLoaded. A bad status, a null parse and an exception
 * are all reported the same way: a toast during a user refresh, otherwise the server error view.
 * searchClickState is reset after every response.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;

class ResultCallback implements InputStreamCallback {
	transient final ListPageFragment owner;
	transient final boolean refresh;
	transient final String url;
	transient final boolean loadMore;
	transient final boolean reloadOnEmpty;

	ResultCallback(final ListPageFragment owner, final boolean refresh,
			final String url, final boolean loadMore,
			final boolean reloadOnEmpty) {
		this.owner = owner;
		this.refresh = refresh;
		this.url = url;
		this.loadMore = loadMore;
		this.reloadOnEmpty = reloadOnEmpty;
	}

	@Override
	public void onGetInputStreamComplete(final String result, final int state) {

		// isLoadingNext is cleared on every response, so LoadStateListener accepts the next
		// refresh.
		this.owner.isLoadingNext = false;
		if (this.owner.headerView != null) {
			this.owner.headerView.setVisibility(View.VISIBLE);
		}
		// The loader is hidden up front and the waterfall list (1), the one restoreListView keeps
		// for search and filter pages, shown. The failure branches below show the error layout.
		this.owner.switchLoadingView(false, 1);
		if (this.owner.pullRefreshList != null) {
			this.owner.pullRefreshList.onRefreshComplete();
		}

		if (this.owner.xListView != null) {
			this.owner.xListView.stopRefresh();
			this.owner.xListView.stopLoadMore();
		}
		try {
			ClientUtils.recordRequestStatus(state, this.owner.activity,
					this.owner.loadTask, this.owner.fullUrl, result);
			// Unlike LimitGrabLoadCallback, an empty string passes this check and reaches the parser.
			if (state == HttpRequestTask.STATE_SUCCESS && result != null) {
				this.owner.headerView.setSearchOrFilterRootViewState(false);
				this.owner.pageData = JsonParser.parseSearchResult(result);
				if (this.owner.pageData != null) {
					this.owner.updateHeaderData();
					this.owner.notifyCurrentType(this.refresh);
					this.owner.isRefreshing = false;
					boolean hasSearchResult = false;
					// When refresh is true, the no-result handling is skipped and hasSearchResult
					// stays false.
					if (!this.refresh) {
						if (this.owner.pageType == 5) {
							this.owner.headerView.setRankVisibility(true, false);
							// isHasMore holds the server's noResult flag, so true means nothing was found.
							hasSearchResult = this.owner.pageData.isHasMore();

							// 如果数据加载完毕、没有搜索到任何结果。显示没有结果的相关提示
							if (hasSearchResult) {
								// The search header keeps the keyword and shows no cover.
								this.owner.headerView.showCoverImage(false, this.url);
								this.owner.emptyHeaderView.showEmptyState(
										2, this.url);

								this.owner.emptyHeaderView.refreshSearchState();

								// allDataLoaded marks the list as finished; after that,
								// PullActionListener sends load-more requests straight to
								// loadNextPage.
								this.owner.allDataLoaded = true;
								if (this.owner.xListView != null
										&& this.owner.xListView.getVisibility() == View.VISIBLE) {
									// Both pull directions of xListView are disabled, but only
									// while it is showing.
									this.owner.xListView.setPullRefreshEnable(false);
									this.owner.xListView.setPullLoadEnable(false);
								}
								// A loadMore request with no results also calls loadConfig(true)
								// after the empty state is shown.
								if (this.loadMore) {
									this.owner.loadConfig(true);
								}

							} else {
								this.owner.emptyHeaderView.showEmptyState(
										1, null);
								this.owner.emptyHeaderView.setChatViewVisiable(false);

							}
						} else if (this.owner.pageType == 4) {
							hasSearchResult = this.owner.pageData.isHasMore();
							// For type 4 the empty view follows the no-result flag directly. A
							// no-result page also passes a fixed label to notifyLoadState.
							this.owner.emptyHeaderView.setEmptyVisible(hasSearchResult);
							this.owner.headerView.setRankVisibility(false, false);
							if (hasSearchResult) {
								this.owner.notifyLoadState("推荐商品", hasSearchResult);

								this.owner.allDataLoaded = true;
								this.owner.emptyHeaderView.setNotResultText(this.owner.pageType);
								this.owner.emptyHeaderView.refreshSearchState();
								if (this.owner.xListView != null
										&& this.owner.xListView.getVisibility() == View.VISIBLE) {
									this.owner.xListView.setPullRefreshEnable(false);
									this.owner.xListView.setPullLoadEnable(false);
								}
							} else {
								this.owner.emptyHeaderView.setChatViewVisiable(false);
							}

						}
					}

					// hasSearchResult is passed on as the no-result flag; it is false for other
					// page types and for refreshes.
					this.owner.onListDataLoaded(this.refresh, this.reloadOnEmpty,
							this.loadMore, hasSearchResult);

				} else {
					// A null parse result is reported the same way as a bad status or an
					// exception.
					if (this.owner.isRefreshing) {
						this.owner.isRefreshing = false;
						ClientUtils.showCustomToast(this.owner.activity,
								R.string.request_error);
					} else {
						this.owner.showServerError(this.refresh);
					}
				}
			} else {
				if (this.owner.isRefreshing) {
					this.owner.isRefreshing = false;
					ClientUtils.showCustomToast(this.owner.activity,
							R.string.request_error);
				} else {
					this.owner.showServerError(this.refresh);
				}
			}
		} catch (final Exception e) {
			if (this.owner.isRefreshing) {
				this.owner.isRefreshing = false;
				ClientUtils.showCustomToast(this.owner.activity,
						R.string.request_error);
			} else {
				this.owner.showServerError(this.refresh);
			}
			e.printStackTrace();
		}
		// Runs after success, failure and a caught exception alike.
		AppState.searchClickState = 0;

	}

}
