/*
 * Runs the countdown for FuncCouponBView on the handler's thread. Each message, posted by
 * CouponBTimerTask, takes 1000 ms off coupon.difTime. When the time reaches 0, the view switches
 * to its ended status with code 2. Otherwise the remaining time is formatted into statusText, but
 * only while the current home or column page reports that it is not loaded.
 */
package cn.raldevex.mmbclient.functionview;

import android.os.Handler;
import android.os.Message;

import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.order.ColumnListFragment;
import cn.raldevex.mmbclient.order.HomeFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;

/**
 * 优惠券B倒计时处理器，每秒更新倒计时显示
 */
class CouponBHandler extends Handler {
    final FuncCouponBView view;

    CouponBHandler(FuncCouponBView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            if (this.view.coupon != null) {
                // 递减1秒
                if (this.view.coupon.difTime >= 1000) {
                    this.view.coupon.difTime -= 1000;
                } else {
                    this.view.coupon.difTime = 0;
                }
                // A value under 1000 ms is set to 0, so difTime does not go negative
                // here. Once it is 0, the end status is set again on every tick.
                if (this.view.coupon.difTime <= 0) {
                    // 倒计时结束
                    this.view.updateStatus("抢购代金券活动已结束", 2);
                } else {
                    MenuFragment currentPage = ClientUtils.getCurrentPage();
                    // Defaults to true, so with no current page, or with another page type,
                    // statusText is not updated.
                    boolean isLoaded = true;
                    if (currentPage != null) {
                        if (currentPage instanceof HomeFragment) {
                            isLoaded = ((HomeFragment) currentPage).hasLoadedData();
                        } else if (currentPage instanceof ColumnListFragment) {
                            isLoaded = ((ColumnListFragment) currentPage).isLoaded();
                        }
                    }
                    if (!isLoaded) {
                        this.view.statusText.setText(DisplayTextUtils.formatDuration(this.view.coupon.difTime));
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so a failing tick does not stop the handler
            // from taking later messages.
            e.printStackTrace();
        }
    }
}
