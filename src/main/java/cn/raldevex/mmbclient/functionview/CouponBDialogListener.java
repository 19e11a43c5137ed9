/*
 * Button handler for the two-button dialog shown by FuncCouponBView. The left button opens login
 * when needLogin is true, passing linkUrl as "backto" when it is set. Otherwise it marks the
 * current home or column page and opens phone binding. The right button only closes the dialog.
 */
package cn.raldevex.mmbclient.functionview;

import android.os.Bundle;
import android.text.TextUtils;

import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.order.ColumnListFragment;
import cn.raldevex.mmbclient.order.HomeFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.view.ChoiceActionListener;
import cn.raldevex.mmbclient.view.TwoButtonDialog;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * 优惠券B对话框按钮回调
 */
class CouponBDialogListener implements ChoiceActionListener {
    final FuncCouponBView couponView;
    final TwoButtonDialog dialog;
    final boolean needLogin;

    CouponBDialogListener(FuncCouponBView view, TwoButtonDialog dialog, boolean needLogin) {
        this.couponView = view;
        this.dialog = dialog;
        this.needLogin = needLogin;
    }

    @Override
    public void onLeftChosen() {
        this.dialog.dismiss();
        if (this.needLogin) {
            // 需要登录 - 跳转登录页面
            if (TextUtils.isEmpty(this.couponView.linkUrl)) {
                // An empty linkUrl opens login with a null bundle, so no return target is sent.
                PageNavigator.openLogin(null, (FragmentActivity) this.couponView.context, false);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("backto", this.couponView.linkUrl);
                PageNavigator.openLogin(bundle, (FragmentActivity) this.couponView.context, false);
            }
        } else {
            // 需要绑定手机号 - 跳转绑定页面
            MenuFragment currentPage = ClientUtils.getCurrentPage();
            if (currentPage != null
                    && (currentPage instanceof HomeFragment || currentPage instanceof ColumnListFragment)) {
                // Only a home or column page is marked with the value 3, in retryState or
                // pendingAction. Other page types are left alone.
                if (currentPage instanceof HomeFragment) {
                    ((HomeFragment) currentPage).retryState = 3;
                } else {
                    ((ColumnListFragment) currentPage).pendingAction = 3;
                }
            }
            // The context must be a FragmentActivity for this cast.
            PageNavigator.openBindPhone(1, (FragmentActivity) this.couponView.context);
        }
    }

    @Override
    public void onRightChosen() {
        this.dialog.dismiss();
    }
}
