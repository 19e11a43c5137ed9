/*
 * Handles the order-detail reply for an OrderDetailFragment. It hides the fragment's dialog view
 * and records the status together with the original request and params. On a successful, non-empty
 * reply it parses the JSON into fragment.order and fills the page; in every other case it shows
 * the network-error view.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;

class OrderResponseCallback implements InputStreamCallback {

    final OrderDetailFragment fragment;

    /**
     * Kept together with params so recordRequestStatus receives the original request along with
     * its reply.
     */
    final HttpRequestTask request;

    final String params;

    OrderResponseCallback(OrderDetailFragment fragment, HttpRequestTask request, String params) {
        this.fragment = fragment;
        this.request = request;
        this.params = params;
    }

    @Override
    public void onGetInputStreamComplete(String json, int status) {
        if (fragment.dialogView != null) {
            fragment.dialogView.setVisibility(View.GONE);
        }
        LogUtil.logWarn("jsonString=============" + json
                + "    status====" + status);
        try {
            ClientUtils.recordRequestStatus(status, fragment.context, request,
                    params, json);
            if (status == HttpRequestTask.STATE_SUCCESS
                    && !TextUtils.isEmpty(json)) {
                fragment.setNetworkErrorVisible(false);
                // If parsing returns null, order stays null and the page is not filled, but the
                // network-error view has already been hidden.
                fragment.order = JsonParser.parseOrderDetail(json);
                if (fragment.order != null) {
                    fragment.fillOrderData();
                }
            }else{
                fragment.setNetworkErrorVisible(true);
            }
        } catch (Exception e) {
            // An exception thrown while recording, parsing or filling also shows the network-error
            // view.
            fragment.setNetworkErrorVisible(true);
            e.printStackTrace();
        }

    }
}
