/*
 * Opens the ad web view when the splash ad image is tapped, reading the target link from the
 * "ad_img_info0" preferences at click time rather than keeping it in a field.
 */
package cn.raldevex.mmbclient;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

class AdClickListener implements View.OnClickListener {
    final SplashPageActivity activity;

    AdClickListener(SplashPageActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences st = activity
                .getSharedPreferences("ad_img_info0", 0);
        if (st == null) {
            return;
        }
        // A missing or empty link makes the tap do nothing.
        String url = st.getString("link_url", "");
        if (!TextUtils.isEmpty(url)) {
            activity.viewPagerFinished = true;
            activity.goToAdWebView(url);
        }
    }
}
