/*
 * When the timer fires, this marks the splash as default-only and its pages as finished, then
 * calls dealGo2MainOrAD.
 */
package cn.raldevex.mmbclient;

import java.util.TimerTask;

class DefaultTimeoutTask extends TimerTask {
    final SplashPageActivity activity;

    DefaultTimeoutTask(SplashPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isOnlyDefault = true;
        activity.viewPagerFinished = true;
        activity.dealGo2MainOrAD();
    }
}
