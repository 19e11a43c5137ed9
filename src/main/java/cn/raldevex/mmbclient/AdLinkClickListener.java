/*
 * Opens the ad web view for a link fixed when the listener is built, unlike the preference-based
 * listener; a null or empty link makes the click do nothing.
 */
package cn.raldevex.mmbclient;

import android.text.TextUtils;
import android.view.View;

class AdLinkClickListener implements View.OnClickListener {
    final SplashPageActivity activity;
    final String adUrl;

    AdLinkClickListener(SplashPageActivity a, String adUrl) {
        this.activity = a;
        this.adUrl = adUrl;
    }

    @Override
    public void onClick(View arg0) {
        if (!TextUtils.isEmpty(adUrl)) {
            activity.viewPagerFinished = true;
            activity.goToAdWebView(adUrl);
        }
    }
}
