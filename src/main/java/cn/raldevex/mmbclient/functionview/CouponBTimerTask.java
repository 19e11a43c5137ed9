/*
 * Each Timer run only posts an empty message, so the countdown work runs on the view's handler
 * thread.
 */
package cn.raldevex.mmbclient.functionview;

import java.util.TimerTask;

/**
 * 优惠券B定时任务，每秒触发UI刷新
 */
class CouponBTimerTask extends TimerTask {
    final FuncCouponBView view;

    CouponBTimerTask(FuncCouponBView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.handler.obtainMessage().sendToTarget();
    }
}
