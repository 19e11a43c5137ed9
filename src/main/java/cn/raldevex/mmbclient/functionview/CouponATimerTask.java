/*
 * Each Timer run only posts an empty message, so the countdown work runs on the view's handler
 * thread.
 */
package cn.raldevex.mmbclient.functionview;

import java.util.TimerTask;

/**
 * 优惠券A定时任务，每秒触发UI刷新
 */
class CouponATimerTask extends TimerTask {
    final FuncCouponAView view;

    CouponATimerTask(FuncCouponAView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.handler.obtainMessage().sendToTarget();
    }
}
