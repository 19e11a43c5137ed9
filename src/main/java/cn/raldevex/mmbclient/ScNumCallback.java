/*
 * Parses the response body as a plain integer count and passes it to updateScNum.
 */
package cn.raldevex.mmbclient;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.LogUtil;

class ScNumCallback implements InputStreamCallback {
    final MainActivity activity;

    ScNumCallback(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void onGetInputStreamComplete(String jsonString, int status) {
        if (status == HttpRequestTask.STATE_SUCCESS && jsonString != null) {
            try {
                int scnum = Integer.parseInt(jsonString);
                LogUtil.logWarn("scNum::::::::::::" + scnum);
                activity.updateScNum(scnum);
            } catch (NumberFormatException e) {
                activity.updateScNum(0);
                e.printStackTrace();
            }
        }
    }
}
