/*
 * Handles the reply to the cookie request for an account: on success it parses the JSON into a
 * CookieInfo, saves its sid and mmbuid as the user session with an empty middle value, and then
 * restores that session into the activity.
 */
package cn.raldevex.mmbclient;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.model.CookieInfo;

/**
 * 根据账户获取cookie信息
 */
class CookieInfoCallback implements InputStreamCallback {
    final MainActivity activity;

    CookieInfoCallback(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void onGetInputStreamComplete(String jsonString, int status) {
        LogUtil.logWarn("status:::" + status + "jsonString:::" + jsonString);
        // A failed request or a null body is ignored. A parse error, or a null account that makes
        // getSid throw, is caught below and only printed.
        if (status == HttpRequestTask.STATE_SUCCESS && jsonString != null) {
            try {
                LogUtil.logWarn("jsonString===========" + jsonString);
                CookieInfo account = JsonParser
                        .parseAccountInfo(jsonString);
                LogUtil.logWarn("cookieInfo===========" + account);
                UserSessionUtils.saveSession(activity, account.getSid(),
                        "", account.getMmbuid());
                UserSessionUtils.restoreSession(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
