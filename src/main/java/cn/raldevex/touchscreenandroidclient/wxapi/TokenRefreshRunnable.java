/*
 * Decides, on a worker thread started by WXEntryActivity, whether to exchange the new
 * authorization code or refresh a stored access token. It reads the stored token, refresh token
 * and request time. It then either calls requestAccessTk, or builds the refresh URL and passes
 * WXRefreshAccessToken's result to dealWithCode, whose retry path falls back to the code exchange.
 */
package cn.raldevex.touchscreenandroidclient.wxapi;

import android.text.TextUtils;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.WxLoginSpInfoUtil;

class TokenRefreshRunnable implements Runnable {
    final WXEntryActivity activity;

    TokenRefreshRunnable(WXEntryActivity paramWXEntryActivity)
    {
    super();
    this.activity=paramWXEntryActivity;
    }

    public void run()
    {
        String refreshToken = WxLoginSpInfoUtil.getWxLoginValue(AppState.lastActivity, "wxRefreshToken");
        String token = WxLoginSpInfoUtil.getWxLoginValue(AppState.lastActivity, "wxToken");
        String resqTime = WxLoginSpInfoUtil.getWxLoginValue(AppState.lastActivity, "wxResqTime");
        if (TextUtils.isEmpty(token)||TextUtils.isEmpty(refreshToken)) {
            this.activity.requestAccessTk();
        }else {
            //未超过30天时刷新accessToken，超过30天时清空数据
            long systime = System.currentTimeMillis();
            // A missing or unparsable request time stays 0, so the age computed below is far past
            // the limit and the stored data is cleared.
            long resqTokenTime = 0;
            if (!TextUtils.isEmpty(resqTime)) {
                try {
                    resqTokenTime = Long.parseLong(resqTime);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Thirty days is 2,592,000,000 ms, which is larger than the int maximum, so the 30L
            // keeps the whole product in long arithmetic.
            if ((systime-resqTokenTime)<=30L * 24 * 60 * 60 * 1000) {
                WXEntryActivity.get_refresh_access_token = WXEntryActivity.getRefreshTokenRequest();
                int res = this.activity.WXRefreshAccessToken();

                //处理收到的结果
                this.activity.dealWithCode(res);

            }else {
                //清空数据后重新请求
                WxLoginSpInfoUtil.clearWxLoginInfo(AppState.lastActivity);
                this.activity.requestAccessTk();
            }
        }
    }
}
