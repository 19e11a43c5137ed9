/*
 * Handles the reply to the order-info request. It hides the loading view, records the request
 * status, parses the JSON into the fragment's order data and builds the goods views. It shows the
 * network-error view when the state, body or parse result is bad or anything throws. The task and
 * request URL are kept only to pass to ClientUtils.recordRequestStatus.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;

class LoadOrderCallback implements InputStreamCallback {
    final OrderCommentFragment page;
    final HttpRequestTask task;
    final String requestParam;

    LoadOrderCallback(OrderCommentFragment page, HttpRequestTask task, String requestParam) {
        this.page = page;
        this.task = task;
        this.requestParam = requestParam;
    }
    @Override
    public void onGetInputStreamComplete(String jsonString,
                                         int taskState) {
        if (page.dialogView != null) {
            page.dialogView.setVisibility(View.GONE);
        }
        try {
            // Recording happens before the state check, so failed requests are recorded too.
            ClientUtils.recordRequestStatus(taskState, page.context, task, requestParam,
                    jsonString);
            if (taskState == HttpRequestTask.STATE_SUCCESS
                    && !TextUtils.isEmpty(jsonString)) {
                page.setNetworkWrongVisible(false);
                LogUtil.logDebugTagged("m3", "--------jsonString---->" + jsonString);
                // Stored on the fragment before building, because buildGoodsViews and
                // submitComment both read orderData.orderGoodsInfos.
                page.orderData = JsonParser.parseNoticeGoods(jsonString);
                // A null parse result builds nothing and shows the error view.
                if (page.orderData != null) {
                    page.buildGoodsViews();
                } else {
                    page.setNetworkWrongVisible(true);
                }

            } else {
                page.setNetworkWrongVisible(true);
            }
        } catch (Exception e) {
            // Any exception, including one thrown while building the views, leaves the error view
            // showing so its retry button stays reachable.
            page.setNetworkWrongVisible(true);
            e.printStackTrace();
        }
    }
}
