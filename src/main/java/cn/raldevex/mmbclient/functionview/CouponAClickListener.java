/*
 * Click handler that gates a coupon claim in FuncCouponAView. Under voiceShow 1 with a pending
 * refresh it only clears the flag. Otherwise it needs a network connection and then a session:
 * with both it calls queryStatus, and without a session it asks for login through
 * showUnbindConfirm with true.
 */
package cn.raldevex.mmbclient.functionview;

import android.content.Context;
import android.view.View;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HomeViewUtil;
import cn.raldevex.mmbclient.util.UserSessionUtils;

/**
 * 优惠券A点击监听器
 */
class CouponAClickListener implements View.OnClickListener {
    final FuncCouponAView view;

    CouponAClickListener(FuncCouponAView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A null context ignores the click, since every branch below needs it for toasts, dialogs
        // or the request.
        if (this.view.context != null) {
            // On voiceShow 1 with a pending refresh, the click only clears the flag and does nothing
            // else.
            if (AppState.voiceShow == 1 && HomeViewUtil.pendingRefresh) {
                HomeViewUtil.pendingRefresh = false;
                return;
            }
            // 检查网络连接
            if (ClientUtils.isNetworkConnected(this.view.context)) {
                // 检查用户登录状态
                if (UserSessionUtils.hasNewOpu(this.view.context)) {
                    this.view.queryStatus();
                } else {
                    // 未登录，提示登录
                    this.view.showUnbindConfirm(true, "亲,需要登录才可以领取优惠券哦");
                }
            } else {
                // When offline, the user only gets a toast from a string resource, and no request
                // is made.
                ClientUtils.showToast(this.view.context, this.view.context.getResources().getString(R.string.favorite_callback_string1));
            }
        }
    }
}
