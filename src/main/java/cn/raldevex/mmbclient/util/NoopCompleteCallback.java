/*
 * Completion callback for fire-and-forget statistics reports: it checks for a successful "0" or
 * "1" result but acts on neither.
 */
package cn.raldevex.mmbclient.util;

import android.text.TextUtils;

// 上报结果不做处理
final class NoopCompleteCallback implements InputStreamCallback {

    @Override
    public void onGetInputStreamComplete(String result, int state) {
        try {
            if (state == HttpRequestTask.STATE_SUCCESS && !TextUtils.isEmpty(result)) {
                if ("0".equals(result)) {

                } else if ("1".equals(result)) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
