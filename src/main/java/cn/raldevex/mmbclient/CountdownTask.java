/*
 * Fires on the timer thread and only posts message 0, so the activity's handler redraws the
 * countdown there instead.
 */
package cn.raldevex.mmbclient;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final SplashPageActivity activity;

    CountdownTask(SplashPageActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        activity.mHandler.sendEmptyMessage(0);
    }
}
