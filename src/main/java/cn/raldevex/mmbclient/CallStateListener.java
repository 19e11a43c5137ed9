/*
 * Pauses the splash video when a call rings and resumes it once the phone goes idle, but only if
 * this listener did the pausing.
 */
package cn.raldevex.mmbclient;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final SplashPageActivity activity;

    CallStateListener(SplashPageActivity a) {
        this.activity = a;
    }

    /**
     * Set only when a ringing call paused a video that was playing, so an idle state never starts
     * a video that was stopped for some other reason.
     */
    private boolean pausedByCall = false;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE: // 通话结束
                // 如果先前播放被暂停，则重新开始播放
                if (activity.player != null && pausedByCall) {
                    activity.player.start();
                    pausedByCall = false;
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING: // 有来电
                if (activity.player != null && activity.player.isPlaying()) {
                    activity.player.pause();
                    pausedByCall = true;
                }
                break;
        }
    }
}
