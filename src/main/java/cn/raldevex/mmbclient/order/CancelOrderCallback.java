/*
 * Handles the server reply to a cancel-order request made from an OrderDetailFragment. It closes
 * the fragment's progress view, parses the JSON into a result code and a message, and shows a
 * toast for each outcome. On a code of "0" it also refreshes the page on screen, but only if that
 * page is an OrderDetailFragment.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;

class CancelOrderCallback implements InputStreamCallback {

    final OrderDetailFragment fragment;

    CancelOrderCallback(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetInputStreamComplete(String json, int status) {
        // Runs before any check on the reply, so the progress view closes whatever the status.
        // Setting it to null lets later code see that no dialog is open.
        if (fragment.progressView != null) {
            fragment.progressView.dismiss();
            fragment.progressView = null;
        }
        try {
            if (null != json
                    && status == HttpRequestTask.STATE_SUCCESS) {
                LogUtil.logWarn("jsonString======cancelorder======"
                        + json);
                // result[0] holds the code and result[1] the message. The null checks below treat
                // a missing code as a failure.
                String[] result = JsonParser.parseResultAndMsg(json);
                if (result[0] != null && result[0].equals("0")) {
                    ClientUtils.showToast(fragment.context, "亲，您已取消此订单！");
                    // Looks up the page on screen when the reply arrives, which need not be the
                    // fragment that sent the request.
                    MenuFragment currentPage = ClientUtils
                            .getCurrentPage();
                    if (currentPage != null
                            && currentPage instanceof OrderDetailFragment) {
                        ((OrderDetailFragment) currentPage).refresh();
                    }
                } else if (result[0] != null && result[0].equals("-1")) {
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // throwing.
                    ClientUtils.showToast(fragment.context, ""
                            + result[1]);
                } else {
                    ClientUtils.showToast(fragment.context, "取消订单失败！");
                }
            } else {
                ClientUtils.showToast(fragment.context, "取消订单失败！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse or toast exception ends in the same failure toast as a bad status or a null
            // body.
            ClientUtils.showToast(fragment.context, "取消订单失败！");
        }
    }
}
