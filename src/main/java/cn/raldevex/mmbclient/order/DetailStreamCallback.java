/*
 * Handles the response to a page request for a ColumnListFragment. It first clears the owner's
 * loading overlay, refreshing flag and list animations, then records the request status. On
 * success it passes the parsed goods list to the owner; every other outcome shows the list's
 * load-failed view.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.model.HomePageVO;

/**
 * 分页数据加载回调
 */
class DetailStreamCallback implements InputStreamCallback {
    final ColumnListFragment owner;
    final boolean showLoading;
    final HttpRequestTask task;
    final String requestUrl;

    DetailStreamCallback(ColumnListFragment f, boolean flag, HttpRequestTask t, String url) {
        owner = f;
        showLoading = flag;
        task = t;
        requestUrl = url;
    }

    @Override
    public void onGetInputStreamComplete(String result, int state) {
        // Only callbacks created with showLoading set hide the overlay.
        if (showLoading && owner.loadingDialog != null && owner.loadingDialog.getVisibility() == View.VISIBLE) {
            owner.loadingDialog.setVisibility(View.GONE);
        }

        owner.refreshing = false;
        if (owner.listView != null) {
            owner.listView.stopRefresh();
            owner.listView.stopLoadMore();
        }

        try {
            ClientUtils.recordRequestStatus(state, owner.context, task, requestUrl, result);

            if (state == HttpRequestTask.STATE_SUCCESS && result != null) {
                HomePageVO pageData = JsonParser.parseSearchResult(result);
                if (pageData != null) {
                    // curPage is overwritten with the page count the server reports, before the
                    // list is handed over.
                    owner.curPage = pageData.getPageCount();
                    owner.onDataLoaded(true, pageData.getGoodsList());
                    // Returning here is the only way to skip showLoadFailed. A failed state, null
                    // result, unparsed data or any exception falls through to it.
                    return;
                }
            }
        } catch (Exception e) {
        }

        if (owner.listView != null) {
            owner.listView.showLoadFailed();
        }
    }
}
