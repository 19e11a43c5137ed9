/*
 * Handles the server's reply to a comment submission. It dismisses the loading dialog, then parses
 * a result code and message from the JSON. On code "0" it marks the fragment as submitted, shows a
 * success toast and finishes the hosting activity; any other outcome ends in a generic failure
 * toast.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;

import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.PostRequestTask;

class CommentSubmitCallback implements InputStreamCallback {
    final OrderCommentFragment page;

    CommentSubmitCallback(OrderCommentFragment page) {
        this.page = page;
    }
    @Override
    public void onGetInputStreamComplete(String jsonString, int taskState) {
        if (page.loadingDialog != null) {
            page.loadingDialog.dismiss();
        }
        LogUtil.logWarn("jsonString=============" + jsonString + "     status====" + taskState);
        // Only a non-null body with a successful task state is parsed; every other case, and any
        // parse exception, falls through to the failure toast below.
        if (jsonString != null && taskState == PostRequestTask.STATE_SUCCESS) {
            String[] result;
            try {
                // 解析json数据
                result = JsonParser.parseResultAndMsg(jsonString);
                if (!TextUtils.isEmpty(result[0])) {
                    if (result[0].equals("0")) {
                        page.submitted = true;
                        ClientUtils.showToast(page.context, "发布评论成功！");
                        ((BaseActivity) page.context).finish();
                        return;
                    } else if (!TextUtils.isEmpty(result[1])) {
                        ClientUtils.showToast(page.context, result[1]);
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }

        // Checked because page.context is only assigned in the fragment's onCreateView.
        if (page.context != null) {
            ClientUtils.showToast(page.context, "评论发布失败！");
        }
    }
}
