/*
 * Receives a token and requests the QQ user profile using the PartnerLoginView's QQ token. The
 * listener chain hands the result to ThirdPartyUserInfoCallback together with the token.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.login.QqUserInfoListener;
import cn.raldevex.mmbclient.login.TokenCallback;

class ThirdPartyLoginListener implements TokenCallback {
    final PartnerLoginView partnerLoginView;

    ThirdPartyLoginListener(PartnerLoginView p) {
        partnerLoginView = p;
    }

    @Override
    public void onToken(String token) {
        // Any exception is only printed, so neither the profile request nor the later
        // loginByPartner call happens.
        try {
            com.tencent.connect.UserInfo userInfoRequest = new com.tencent.connect.UserInfo(partnerLoginView.context, partnerLoginView.tencent.getQQToken());
            QqUserInfoListener qquserinfolistener = new QqUserInfoListener(partnerLoginView.tencent, partnerLoginView.context, partnerLoginView.callback);
            qquserinfolistener.setCallback(new ThirdPartyUserInfoCallback(this, token));
            userInfoRequest.getUserInfo(qquserinfolistener);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
