/*
 * Receives the result of the HttpRequestTask that HomeFragment.fetchData starts and routes the
 * fragment from it. It clears the loading state and parses the JSON into mColumnData. A non-empty
 * waterfall list reopens the page as a column page, getHasFunc reopens it as a web page, and
 * anything else renders the items in place. loadMode is the fetch type: mode 2 suppresses both
 * reopens, and mode 0 skips an unchanged column-27 rebuild.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.config.Constants;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.NetworkTypeUtil;
import cn.raldevex.mmbclient.util.ServerUrls;

class LoadCallback implements InputStreamCallback {
    final HomeFragment fragment;
    final int loadMode;

    LoadCallback(HomeFragment fragment, int type) {
        this.fragment = fragment;
        loadMode = type;
    }

    @Override
    public void onGetInputStreamComplete(String jsonString, int status) {
        LogUtil.logWarn("jsonString=======================status======" + status);
        // Cleared before anything can throw, so startLoadIfIdle accepts a new request even when
        // this response fails.
        fragment.loading = false;
        if(fragment.activity != null){
            NetworkTypeUtil.checkNetTypeChange(fragment.activity);
        }
        ClientUtils.recordRequestStatus(status, fragment.context, fragment.loadTask, ServerUrls.getHomeUrl(true, null, fragment.mColumnId, fragment.mCurrentPage, ClientUtils.getNetworkType(fragment.activity)), jsonString);
        AppState.totalCount = 0;
        if(fragment.refreshLayout != null){
            fragment.refreshLayout.onRefreshComplete();
        }
        if ( jsonString != null) {
            try {
                fragment.mColumnData = JsonParser.parseHomeSection(jsonString);
                // A null parse result becomes an empty HomeDataVO, so the branches below read its
                // defaults.
                if (fragment.mColumnData == null)
                    fragment.mColumnData = new cn.raldevex.mmbclient.model.HomeDataVO();
                fragment.floatMenuItems = fragment.mColumnData.getMenuList();

                if (fragment.mColumnData != null && fragment.mColumnData.getFallWaterList() != null && fragment.mColumnData.getFallWaterList().size() > 0) {
                    if(loadMode != 2) {
                        fragment.finishWithResult();
                    }
                    // Column 27 keeps this response as AppState.homeData and writes it to file,
                    // where loadInitialData and fetchData read it later.
                    if(fragment.mColumnId == 27){
                        AppState.homeData = fragment.mColumnData;
                        FileObjectStore<cn.raldevex.mmbclient.model.HomeDataVO> homeDataStore = new FileObjectStore<cn.raldevex.mmbclient.model.HomeDataVO>();
                        homeDataStore.saveObject(fragment.context, Constants.homeDataKey, fragment.mColumnData);
                    }
                }else if(fragment.mColumnData.getHasFunc()){
                    if(loadMode != 2) {
                        fragment.goBack();
                    }
                }else {
                    if(fragment.mColumnId == 27){
                        // For column 27, a response with more than one item replaces the cache.
                        // With fewer items the previous cache is shown instead, so a one-item
                        // reply while AppState.homeData holds an earlier page renders that earlier
                        // page.
                        if(fragment.mColumnData.getItems() != null && fragment.mColumnData.getItems().size() > 1){
                            AppState.homeData = fragment.mColumnData;
                            FileObjectStore<cn.raldevex.mmbclient.model.HomeDataVO> homeDataStore = new FileObjectStore<cn.raldevex.mmbclient.model.HomeDataVO>();
                            homeDataStore.saveObject(fragment.context, Constants.homeDataKey, fragment.mColumnData);
                        } else{
                            if(AppState.homeData != null){
                                fragment.mColumnData = AppState.homeData;
                            }
                        }

                        // A mode-0 reload equal to lastData only refreshes the float menu and
                        // returns, leaving the dialog as it is.
                        if(loadMode == 0 && fragment.lastData != null && fragment.lastData.equals(fragment.mColumnData)){
                            fragment.refreshFloatMenu();
                            return;
                        }else{
                            fragment.lastData = fragment.mColumnData;
                        }
                    }

                    // With more than one item, the title is set and the page renders: mode 0 posts
                    // ReloadRunnable, and other modes render at once without the tip. With one or
                    // no items, goBack reopens the page as a web page.
                    if(fragment.mColumnData.getItems() != null && fragment.mColumnData.getItems().size() > 1){
                        fragment.setTitleText(ClientUtils.getDisplayName(fragment.mColumnData));
                        if(loadMode == 0){
                            if(fragment.mContentLayout != null){
                                fragment.mContentLayout.post(new ReloadRunnable(this));
                            }
                        }else {
                            fragment.refreshContent(false);
                        }
                    }else {
                        fragment.goBack();
                    }


                    if(fragment.networkErrorView != null && fragment.networkErrorView.getVisibility() == View.VISIBLE){
                        fragment.networkErrorView.setVisibility(View.GONE);
                    }
                }

                // On every parsed path except the early return above, the dialog is hidden 50 ms
                // later through HideDialogRunnable.
                if(fragment.rootView != null) {
                    fragment.rootView.postDelayed(new HideDialogRunnable(this), 50);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the parsing or the UI calls above falls back to handleError
                // with the same mode.
                fragment.handleError(loadMode);
            }
        } else {
            fragment.handleError(loadMode);
        }
    }
}
