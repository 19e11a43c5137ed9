/*
 * Retry button for a failed menu load. With a network it hides the error text, restarts the
 * loading animation and loads the menu again; without a network the tap does nothing.
 */
package cn.raldevex.mmbclient;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;

class ReconnectClickListener implements View.OnClickListener {
    final SplashPageActivity activity;

    ReconnectClickListener(SplashPageActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        if (ClientUtils.isNetworkConnected(activity)) {
            activity.mReconnectTV.setVisibility(View.GONE);
            if (activity.mSplashLoadingIV != null) {
                activity.mSplashLoadingIV.setVisibility(View.VISIBLE);
                // The drawable is stored back on the activity so NavigateCompleteCallback can stop
                // it when the load finishes.
                activity.animationDrawable = (AnimationDrawable) activity.mSplashLoadingIV
                        .getDrawable();
                if (activity.animationDrawable != null) {
                    activity.animationDrawable.start();
                }
            }

            activity.mNavigateData.load();

        }
    }
}
