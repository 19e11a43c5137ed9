package cn.raldevex.mmbclient.order;

import java.util.TimerTask;

class CountdownTask5 extends TimerTask {
    final BindPhoneFragment owner;

    CountdownTask5(BindPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.countdown--;

        if (owner.countdown == 0) {
            cancel();
            owner.handler.sendEmptyMessage(0);
        } else {
            owner.handler.sendEmptyMessage(1);
        }
    }
}
