/*
 * Final step of the QQ login chain: stores the profile in AppState.qqUserInfo and calls
 * loginByPartner with the token as the account, plus the QQ name and sex.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.login.UserInfoCallback;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.QQMessage;

class ThirdPartyUserInfoCallback implements UserInfoCallback {
    final String account;
    final ThirdPartyLoginListener owner;

    ThirdPartyUserInfoCallback(ThirdPartyLoginListener t, String s) {
        owner = t;
        account = s;
    }

    @Override
    public void onUserInfo(QQMessage qqmessage) {
        // A null profile ends the chain with no login attempt.
        if (qqmessage != null) {
            AppState.qqUserInfo = qqmessage;
            owner.partnerLoginView.loginByPartner(account, qqmessage.getQqName(), qqmessage.getSex());
        }
    }
}
