/*
 * Request callback that ignores both the response body and the status, for requests whose reply is
 * not used.
 */
package cn.raldevex.mmbclient;

import cn.raldevex.mmbclient.util.InputStreamCallback;

class NoopCallback implements InputStreamCallback {
    final MainActivity activity;

    NoopCallback(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void onGetInputStreamComplete(String jsonString, int status) {
    }
}
