/*
 * Handles the reply to the registration request that RegisterFragment.register sends. A failed
 * request or a null body shows "注册未成功". Otherwise the dialog is hidden and the reply is parsed
 * into a LoginResultVO. Rescode "0" is then passed to LoginSuccessUtil as a login, while any other
 * code shows the server message.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LoginSuccessUtil;
import cn.raldevex.mmbclient.model.LoginResultVO;

class RegisterCallback implements InputStreamCallback {

    final RegisterFragment fragment;

    RegisterCallback(RegisterFragment f) {
        fragment = f;
    }

    @Override
    public void onGetInputStreamComplete(String result, int state) {
        // A non-success state and a null body both end here; the toast is skipped when the
        // fragment has no context yet.
        if (state != HttpRequestTask.STATE_SUCCESS || result == null) {
            if (fragment.context != null) {
                ClientUtils.showToast(fragment.context, "注册未成功");
            }
            fragment.setDialogVisible(false);
            return;
        }
        // The dialog is hidden before parsing, so every outcome below leaves it closed. That
        // includes a null parse result, which returns without any message.
        fragment.setDialogVisible(false);
        try {
            LoginResultVO loginResult = JsonParser.parseLoginResult(result);
            if (loginResult == null) {
                return;
            }
            String code = loginResult.getRescode();
            if ("0".equals(code)) {
                //注册成功后按登录成功处理
                ClientUtils.showToast(fragment.context, "欢迎完成注册");
                LoginSuccessUtil.onLoginSuccess(loginResult, -1, fragment.context, fragment.backTo, fragment.goodsType);
            } else {
                ClientUtils.showToast(fragment.context, loginResult.getMsg());
            }
        } catch (Exception e) {
            // Catches any exception, including one thrown from LoginSuccessUtil, and reports the
            // generic failure.
            e.printStackTrace();
            if (fragment.context != null) {
                ClientUtils.showToast(fragment.context, "注册未成功");
            }
        }
    }

}
