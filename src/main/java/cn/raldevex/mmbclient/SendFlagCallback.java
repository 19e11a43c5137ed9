/*
 * Writes has_send=true into the preferences held by PushFeedbackRunnable once the request
 * succeeds; commit() writes synchronously. Any other status leaves the flag unchanged.
 */
package cn.raldevex.mmbclient;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;

class SendFlagCallback implements InputStreamCallback {
    final PushFeedbackRunnable prefHolder;

    SendFlagCallback(PushFeedbackRunnable prfh) {
        this.prefHolder = prfh;
    }

    @Override
    public void onGetInputStreamComplete(String jsonString, int status) {
        if (status == HttpRequestTask.STATE_SUCCESS) {// 发送成功，则下次不再发送
            prefHolder.preferences.edit()
                    .putBoolean("has_send", true).commit();
        }
    }
}
