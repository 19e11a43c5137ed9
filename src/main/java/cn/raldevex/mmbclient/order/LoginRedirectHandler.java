/*
 * Processes a login reply. When the result code is "0", it hands the parsed user to
 * LoginSuccessUtil. An empty reply, a null parse result, a non-zero code or malformed JSON each
 * show a toast and hide the fragment's progress indicator. After every branch it clears
 * AppState.weChatResp and the stored WeChat login info.
 */
package cn.raldevex.mmbclient.order;

import org.json.JSONException;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LoginSuccessUtil;
import cn.raldevex.mmbclient.util.WxLoginSpInfoUtil;
import cn.raldevex.mmbclient.model.LoginResultVO;

class LoginRedirectHandler implements InputStreamCallback {

    final LoginFragment loginFragment;

    LoginRedirectHandler(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onGetInputStreamComplete(String result, int state) {
        if (DisplayTextUtils.isNullOrEmpty(result)) {
            ClientUtils.showToast(loginFragment.context, "登录未成功,请重新登录");
            loginFragment.setProgressVisible(false);
        } else {
            try {
                LoginResultVO loginResult = JsonParser.parseLoginResult(result);
                if (loginResult != null) {
                    if ("0".equals(loginResult.getRescode())) {
                        // Passes mode 2 with AppState.lastActivity, where LoginResultHandler
                        // passes 0 with the fragment's own context. "backto" is read from the
                        // fragment's arguments bundle, which must be non-null here. On this path
                        // the progress indicator is not hidden.
                        LoginSuccessUtil.onLoginSuccess(loginResult,
                                2,
                                AppState.lastActivity, loginFragment.arguments
                                        .getString("backto"),
                                loginFragment.fromType);
                    } else {
                        // For a non-zero code the server's own message is shown instead of the
                        // generic retry text.
                        ClientUtils.showToast(loginFragment.context,
                                loginResult.getMsg());
                        loginFragment.setProgressVisible(false);
                    }
                } else {
                    ClientUtils.showToast(loginFragment.context, "登录未成功,请重新登录");
                    loginFragment.setProgressVisible(false);
                }
            } catch (JSONException e) {
                ClientUtils.showToast(loginFragment.context, "登录未成功,请重新登录");
                loginFragment.setProgressVisible(false);
                e.printStackTrace();
            }
        }
        // These resets run after success and failure alike, so a later login reply does not see
        // this one's response or saved info.
        AppState.weChatResp = null;
        WxLoginSpInfoUtil.clearWxLoginInfo(loginFragment.getActivity());
    }
}
