/*
 * Handles the server reply to the WeChat token login that RegisterFragment.loginWithToken sends.
 * The reply is parsed into a LoginResultVO, and rescode "0" hands the result to LoginSuccessUtil.
 * An empty reply, a null parse result, a JSON error or any other code shows a toast and hides the
 * fragment's loading dialog. Once the branch finishes, the WeChat response and the stored WeChat
 * login info are cleared.
 */
package cn.raldevex.mmbclient.order;

import org.json.JSONException;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.LoginSuccessUtil;
import cn.raldevex.mmbclient.util.WxLoginSpInfoUtil;
import cn.raldevex.mmbclient.model.LoginResultVO;

/**
 * Holds the fragment only to reach its context, dialog, arguments and goodsType; it keeps no state
 * of its own.
 */
class LoginCallback implements InputStreamCallback {

    final RegisterFragment fragment;

    LoginCallback(RegisterFragment f) {
        fragment = f;
    }

    @Override
    public void onGetInputStreamComplete(String result, int state) {
        //只记录长度，不记录登录返回内容
        LogUtil.logError("jsonString", "" + (result == null ? 0 : result.length()));
        // A null or empty reply counts as a failed login and is never parsed.
        if (DisplayTextUtils.isNullOrEmpty(result)) {
            ClientUtils.showToast(fragment.context, "登录未成功,请重新登录");
            fragment.setDialogVisible(false);
        } else {
            try {
                LoginResultVO loginResult = JsonParser.parseLoginResult(result);
                if (loginResult != null) {
                    String code = loginResult.getRescode();
                    // Only the exact string "0" counts as success; any other code, including a
                    // null one, shows the server message.
                    if ("0".equals(code)) {
                        // Uses AppState.lastActivity, not the fragment context. "backto" is read
                        // straight from arguments, which must be non-null here.
                        LoginSuccessUtil.onLoginSuccess(loginResult, 2, AppState.lastActivity, fragment.arguments.getString("backto"), fragment.goodsType);
                    } else {
                        // The success path leaves the dialog as it is; only the failure branches
                        // hide it here.
                        ClientUtils.showToast(fragment.context, loginResult.getMsg());
                        fragment.setDialogVisible(false);
                    }
                } else {
                    ClientUtils.showToast(fragment.context, "登录未成功,请重新登录");
                    fragment.setDialogVisible(false);
                }
            } catch (JSONException e) {
                // Malformed JSON gets the same generic message as an empty reply, and the stack
                // trace is printed.
                ClientUtils.showToast(fragment.context, "登录未成功,请重新登录");
                fragment.setDialogVisible(false);
                e.printStackTrace();
            }
        }
        // Runs after success and handled failure, so the next WeChat login starts without the
        // previous weChatResp or stored token.
        AppState.weChatResp = null;
        WxLoginSpInfoUtil.clearWxLoginInfo(fragment.getActivity());
    }
}
