/*
 * Handles the main page-load response for the list fragment. It first ends every loading
 * indicator. On a parsed success it updates the goods list, header data and list state, and for a
 * non-reload load it decides whether to enter the recommended-goods state. A failure shows a toast
 * during a pull refresh and otherwise calls showServerError. AppState.searchClickState is cleared
 * at the end on every path.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.R;
import android.view.View;

class ProductPageCallback implements cn.raldevex.mmbclient.util.InputStreamCallback {

    final ListPageFragment owner;
    /**
     * Passed through to notifyCurrentType, onListDataLoaded and showServerError. When false, the
     * response also drives the rank, chat and empty views.
     */
    final boolean reload;
    final boolean showFooter;

    ProductPageCallback(ListPageFragment owner, boolean reload, boolean showFooter) {
        this.owner = owner;
        this.reload = reload;
        this.showFooter = showFooter;
    }

    @Override
    public void onGetInputStreamComplete(String result, int responseCode) {
        // Indicators are stopped before the response is examined, so they end even when the
        // request failed or handling throws.
        owner.isLoadingNext = false;
        if (owner.headerView != null) {
            owner.headerView.setVisibility(View.VISIBLE);
        }

        owner.switchLoadingView(false, owner.layoutType);
        boolean showRecommend = false;
        if (owner.pullRefreshList != null) {
            owner.pullRefreshList.stopRefresh();
        }

        if (owner.xListView != null) {
            owner.xListView.stopRefresh();
            owner.xListView.stopLoadMore();
        }
        try {
            // Records the response status along with the owner's task and URL before the result is
            // checked.
            cn.raldevex.mmbclient.util.ClientUtils.recordRequestStatus(responseCode, owner.activity, owner.loadTask, owner.fullUrl, result);
            if (responseCode == cn.raldevex.mmbclient.util.HttpRequestTask.STATE_SUCCESS && result != null) {
                // Runs before parsing, so it also runs when parseSearchResult then returns null.
                owner.updateGoodsList(false);
                owner.pageData = cn.raldevex.mmbclient.util.JsonParser.parseSearchResult(result);
                if (owner.pageData != null) {
                    owner.isRefreshing = false;
                    owner.notifyCurrentType(reload);
                    owner.updateHeaderData();
                    if (!reload) {
                        // showRecommend takes the page's hasMore flag. When true, allDataLoaded is
                        // set, refresh and load-more are disabled on whichever list is visible,
                        // and the empty view shows the no-result text for pageType.
                        showRecommend = owner.pageData.isHasMore();
                        owner.headerView.setRankVisibility(false, false);
                        owner.emptyHeaderView.setChatViewVisiable(false);
                        if (showRecommend) {
                            owner.notifyLoadState("推荐商品", true);
                            owner.allDataLoaded = true;
                            if (owner.xListView != null
                                    && owner.xListView.getVisibility() == View.VISIBLE) {
                                owner.xListView.setPullRefreshEnable(false);
                                owner.xListView.setPullLoadEnable(false);
                            }
                            if (owner.pullRefreshList != null
                                    && owner.pullRefreshList.getVisibility() == View.VISIBLE) {
                                owner.pullRefreshList.setAlreadyLoadAllData(true);
                            }
                            owner.emptyHeaderView.setEmptyVisible(true);
                            owner.emptyHeaderView.setNotResultText(owner.pageType);
                        } else {
                            owner.emptyHeaderView.setEmptyVisible(false);
                        }
                    }
                    // showRecommend stays false for reloads. For example, reload=true with hasMore
                    // true still passes false here.
                    owner.onListDataLoaded(reload, showFooter, false, showRecommend);
                } else if (owner.isRefreshing) {
                    owner.isRefreshing = false;
                    cn.raldevex.mmbclient.util.ClientUtils.showCustomToast(owner.activity, R.string.product_page_callback_string1);
                } else {
                    owner.showServerError(reload);
                }
            } else if (owner.isRefreshing) {
                owner.isRefreshing = false;
                cn.raldevex.mmbclient.util.ClientUtils.showCustomToast(owner.activity, R.string.product_page_callback_string1);
            } else {
                owner.showServerError(reload);
            }
        } catch (Exception e) {
            if (owner.isRefreshing) {
                owner.isRefreshing = false;
                cn.raldevex.mmbclient.util.ClientUtils.showCustomToast(owner.activity, R.string.product_page_callback_string1);
            } else {
                owner.showServerError(reload);
            }
            e.printStackTrace();
        }
        // Reached on every path, including after an exception, because neither branch returns
        // early.
        cn.raldevex.mmbclient.config.AppState.searchClickState = 0;
    }
}
