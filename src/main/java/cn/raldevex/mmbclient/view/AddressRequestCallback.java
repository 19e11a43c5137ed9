/*
 * Handles the reply to one address request made by ChoseAddressDialog.loadAddress. It keeps that
 * request's depth and parent id, so a failure can repeat the same request through the retry
 * prompt.
 */
package cn.raldevex.mmbclient.view;

import android.text.TextUtils;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;

class AddressRequestCallback implements InputStreamCallback {
    final ChoseAddressDialog outer;
    final int level;
    final int requestId;

    AddressRequestCallback(ChoseAddressDialog outer, int level, int requestId) {
        this.outer = outer;
        this.level = level;
        this.requestId = requestId;
    }

    @Override
    public void onGetInputStreamComplete(String content, int resultStatus) {
        try {
            // Marks the dialog as ready for the next tap, whatever the outcome of the request.
            outer.busy = true;
            outer.showLoading(false);
            if (resultStatus == HttpRequestTask.STATE_SUCCESS) {
                // An empty reply after a street was picked (dialog level 3) ends the pick with the
                // current path, but only when a listener is set. At any other depth an empty reply
                // counts as a failure.
                if (TextUtils.isEmpty(content)) { // content为null,无下级地址
                    // 第三级之后没有下级地址时直接完成选择
                    if (outer.level == 3) {
                        if (outer.listener != null) {
                            outer.listener.onAddressSelected(outer.selectedPath.toString());
                            outer.dismiss();
                        }
                    } else {
                        outer.showRetryDialog(level, requestId);
                    }
                } else {
                    outer.parseAddressResponse(content, level, requestId);
                }
            } else {
                outer.showRetryDialog(level, requestId);
            }
        } catch (Exception e) {
            // A JSONException from parsing, among other exceptions, lands here and opens the retry
            // prompt.
            outer.showRetryDialog(level, requestId);
        }
   }
}
