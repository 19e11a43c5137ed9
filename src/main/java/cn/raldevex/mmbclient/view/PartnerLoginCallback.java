/*
 * Handles the server's reply to a partner login. It first logs out of both partner sessions
 * (tencent and authHelper), whatever the result. It then parses the reply and either completes
 * login through LoginSuccessUtil or shows a toast and resets the PartnerLoginView dialog state.
 */
package cn.raldevex.mmbclient.view;

import org.json.JSONException;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LoginSuccessUtil;
import cn.raldevex.mmbclient.model.LoginResultVO;

class PartnerLoginCallback implements InputStreamCallback {
    final PartnerLoginView partnerLoginView;

    PartnerLoginCallback(PartnerLoginView p) {
        partnerLoginView = p;
    }

    @Override
    public void onGetInputStreamComplete(String s, int i) {
        if (partnerLoginView.tencent != null) {
            partnerLoginView.tencent.logout(partnerLoginView.context);
        }
        if (partnerLoginView.authHelper != null) {
            partnerLoginView.authHelper.logout(partnerLoginView.context);
        }
        // An empty reply and a JSON parse failure both get the same toast and dialog reset.
        if (DisplayTextUtils.isNullOrEmpty(s)) {
            ClientUtils.showToast(partnerLoginView.context, "\u767B\u5F55\u672A\u6210\u529F");
            partnerLoginView.setDialogViewState(false);
        } else {
            try {
                LoginResultVO loginresult = JsonParser.parseLoginResult(s);
                // A null parse result falls through with no toast and no dialog reset.
                if (loginresult != null) {
                    // Only rescode "0" counts as success; any other code shows the server's
                    // message text.
                    if ("0".equals(loginresult.getRescode())) {
                        LoginSuccessUtil.onLoginSuccess(loginresult, 1, partnerLoginView.context, partnerLoginView.loginSource, partnerLoginView.loginTarget);
                    } else {
                        ClientUtils.showToast(partnerLoginView.context, loginresult.getMsg());
                        partnerLoginView.setDialogViewState(false);
                    }
                }
            } catch (JSONException jsonexception) {
                ClientUtils.showToast(partnerLoginView.context, "\u767B\u5F55\u672A\u6210\u529F");
                partnerLoginView.setDialogViewState(false);
                jsonexception.printStackTrace();
            }
        }
    }
}
