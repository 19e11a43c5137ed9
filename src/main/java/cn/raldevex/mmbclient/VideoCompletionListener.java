/*
 * When the splash video ends, the player is released and the splash is marked finished and
 * default-only. The main page opens only if the menu has already loaded.
 */
package cn.raldevex.mmbclient;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final SplashPageActivity activity;

    VideoCompletionListener(SplashPageActivity a) {
        this.activity = a;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.releasePlayer();
        activity.isOnlyDefault = true;
        activity.viewPagerFinished = true;
        if (activity.isGoToMainActivity) {
            activity.goToMainPage();
        }
    }
}
