/*
 * Runs after a profile request: the body is decoded with StringUtils.decode, parsed into a
 * UserInfo and persisted through UserSessionUtils. Its fields are then copied one by one into the
 * existing AppState.loginUser object instead of replacing that object.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.UserInfo;

import org.json.JSONException;

/**
 * Stores the fetched user profile and mirrors it into AppState.loginUser.
 */
final class ProfileCallback implements InputStreamCallback {
    final Context context;

    ProfileCallback(Context context2) {
        context = context2;
    }

    @Override
    public void onGetInputStreamComplete(String infoJson, int result) {
        // A failed request or a null body returns before any decoding.
        if (result != HttpRequestTask.STATE_SUCCESS || infoJson == null) {
            return;
        }

        try {
            UserInfo userInfo = JsonParser.parseUserInfo(StringUtils.decode(infoJson));
            // A null parse leaves both the stored profile and loginUser untouched.
            if (userInfo != null) {
                // The profile is persisted before the in-memory copy. AppState.loginUser must
                // already exist, because its setters are called directly. Only JSONException is
                // caught, so other exceptions propagate.
                UserSessionUtils.saveUserInfo(context, userInfo);

                // 同步到 AppState.loginUser
                AppState.loginUser.setUsername(userInfo.username);
                AppState.loginUser.setLevel(userInfo.level);
                AppState.loginUser.setPhone(userInfo.phone);
                AppState.loginUser.setNickname(userInfo.nickname);

                // 添加额外信息
                AppState.loginUser.curPoint = userInfo.curPoint;
                AppState.loginUser.balance = userInfo.balance;
                AppState.loginUser.couponCount = userInfo.couponCount;
            }
        } catch (JSONException ignored) {
        }
    }
}
