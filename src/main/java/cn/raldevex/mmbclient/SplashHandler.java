/*
 * Runs splash UI work on the handler's thread for messages posted by timers and callbacks; unknown
 * codes are ignored.
 */
package cn.raldevex.mmbclient;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final SplashPageActivity activity;

    SplashHandler(SplashPageActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // 更新倒计时
                if (activity.tv_left_time != null) {
                    // leftTime itself is raised to at least 1, so the text never shows 0 or a
                    // negative number.
                    if (activity.leftTime < 1) {
                        activity.leftTime = 1;
                    }
                    activity.tv_left_time.setText("" + activity.leftTime);
                }
                break;
            case 2: // 视频播放
                activity.playVideo();
                break;
            case 3: // 执行跳转至主页面的操作
                // A message 3 that arrives before the menu has loaded is dropped, not retried.
                if (activity.isGoToMainActivity) {
                    activity.goToMainPage();
                }
                break;
            default:
                break;
        }
    }
}
