/*
 * Timer task that lowers the owner's countdown by one per run and posts the result to the owner's
 * handler, which updates the views.
 */
package cn.raldevex.mmbclient.order;

import java.util.TimerTask;

class BindPhoneCountdownTask extends TimerTask {
    final BindPhoneFragment owner;

    BindPhoneCountdownTask(BindPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.countdown--;

        // From 1 the count drops to 0, so the task cancels itself and posts 0.
        if (owner.countdown == 0) {
            cancel();
            owner.handler.sendEmptyMessage(0);
        } else {
            owner.handler.sendEmptyMessage(1);
        }
    }
}
