/*
 * TimerTask that VerifyCodeFragment schedules once per second. Each run decrements
 * countdownSeconds. At zero it cancels itself and sends message 0 to the fragment's handler;
 * otherwise it sends message 1.
 */
package cn.raldevex.mmbclient.order;

import java.util.TimerTask;

class VerifyCodeCountdownTask extends TimerTask {

    final VerifyCodeFragment fragment;

    VerifyCodeCountdownTask(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Starting from 60 with no initial delay, the first run shows 59 and the sixtieth run
        // reaches 0.
        fragment.countdownSeconds--;
        if(fragment.countdownSeconds == 0) {
            cancel();
            fragment.countdownHandler.sendEmptyMessage(0);
        } else {
            fragment.countdownHandler.sendEmptyMessage(1);
        }
    }
}
