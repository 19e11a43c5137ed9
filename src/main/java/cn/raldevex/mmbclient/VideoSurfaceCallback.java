package cn.raldevex.mmbclient;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final SplashPageActivity activity;
    private boolean wasPlaying;

    VideoSurfaceCallback(SplashPageActivity a) {
        this.activity = a;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        // Playback is started through the handler, not called directly.
        activity.mHandler.sendEmptyMessage(2);
        // When the surface is re-created after a saved position, a video that was paused when the
        // surface went away is paused again, once the queued start has run.
        if (activity.videoPosition != 0 && !wasPlaying) {
            activity.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (activity.player != null) {
                        activity.player.pause();
                    }
                }
            });
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        if (activity.player != null) {
            // Play state and position are saved before release, since the player is gone
            // afterwards.
            wasPlaying = activity.player.isPlaying();

            activity.videoPosition = activity.player.getCurrentPosition();
            activity.releasePlayer();
        }
    }
}
