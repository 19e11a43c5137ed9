/*
 * Timer-thread tick that decrements the fragment's countdown on each run. It posts 1 for each
 * remaining second, and posts 0 after cancelling itself once the count reaches zero.
 */
package cn.raldevex.mmbclient.order;

import java.util.TimerTask;

/**
 * 验证码倒计时任务
 *
 */
class RegisterCountdownTask extends TimerTask {

    final RegisterFragment fragment;

    RegisterCountdownTask(RegisterFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        // With startCountdown's 60 and zero delay, the first run gives 59, so 0 is reached on the
        // 60th run, about 59 seconds after scheduling.
        fragment.countdownSeconds--;
        if (fragment.countdownSeconds == 0) {
            cancel();
            fragment.handler.sendEmptyMessage(0);
        } else {
            fragment.handler.sendEmptyMessage(1);
        }
    }
}
