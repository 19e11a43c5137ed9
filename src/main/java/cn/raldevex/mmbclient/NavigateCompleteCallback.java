/*
 * Runs when the menu load finishes. It stops the loading animation, then either shows a retry
 * message when no menu items arrived or marks the main page as ready to open.
 */
package cn.raldevex.mmbclient;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.MenuReadyListener;
import cn.raldevex.mmbclient.util.ClientUtils;

class NavigateCompleteCallback implements MenuReadyListener {
    final SplashPageActivity activity;

    NavigateCompleteCallback(SplashPageActivity a) {
        this.activity = a;
    }

    @Override
    public void onReady() {
        LogUtil.logError("m3",
                "---------菜单 onComplete   isGoToMainActivity--->"
                        + activity.isGoToMainActivity);
        if (activity.animationDrawable != null) {
            activity.animationDrawable.stop();
            if (activity.mSplashLoadingIV != null) {
                activity.mSplashLoadingIV.setVisibility(View.GONE);
            }
        }

        // Null or empty AppState.items counts as a failed load. The message depends on whether a
        // network is present, and the early return leaves isGoToMainActivity unset.
        if (AppState.items == null || AppState.items.size() == 0) {
            if (ClientUtils.isNetworkConnected(activity)) {
                activity.mReconnectTV.setText(activity.getResources()
                        .getString(R.string.str_load_failure));
            } else {
                activity.mReconnectTV.setText(activity.getResources()
                        .getString(R.string.str_load_no_network));
            }
            activity.mReconnectTV.setVisibility(View.VISIBLE);
            return;
        }

        activity.isGoToMainActivity = true;

        // isOnlyDefault is set by the timeout and jump tasks and when the video ends. If one of
        // them ran before the menu was ready, this call does the navigation it asked for.
        if (activity.isOnlyDefault) {
            activity.dealGo2MainOrAD();
        }
    }
}
