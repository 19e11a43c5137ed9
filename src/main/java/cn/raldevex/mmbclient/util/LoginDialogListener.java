/*
 * Handles the two choices of the login prompt built in ChatNavigationUtil.showLoginPrompt.
 * onLeftChosen dismisses the dialog and opens the login page with a return target. onRightChosen
 * resets pending-action flags on the current page and then dismisses the dialog. All four fields
 * are fixed at construction.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.raldevex.mmbclient.order.ColumnListFragment;
import cn.raldevex.mmbclient.order.HomeFragment;
import cn.raldevex.mmbclient.order.WebViewFragment;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.view.ChoiceActionListener;
import cn.raldevex.mmbclient.view.TwoButtonDialog;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * A dialog listener that facilitate login.
 */
final class LoginDialogListener implements ChoiceActionListener {
    /**
     * The dialog may be null; both handlers check it before dismissing.
     */
    final TwoButtonDialog dialog;
    final int action;
    final String backTo;
    final Context context;

    /**
     * context must be a FragmentActivity, because onLeftChosen casts it.
     */
    LoginDialogListener(TwoButtonDialog dialog, int action, String backTo, Context context) {
        this.dialog = dialog;
        this.action = action;
        this.backTo = backTo;
        this.context = context;
    }

    @Override
    public void onLeftChosen() {
        // 去登录
        if (dialog != null) {
            dialog.dismiss();
        }
        Bundle bundle = new Bundle();
        LogUtil.logWarn("PageUrlVO.PAGE_PRODUCT====>>>>>>>>>>    " + action);
        bundle.putInt("goodstype", 3);
        // Login opens only for action 1, 2 or 3 with a non-empty backTo. Action 2 passes true to
        // openLogin, while 1 and 3 pass false. Any other combination just dismisses the dialog.
        if (action == 1 && !TextUtils.isEmpty(backTo)) {
            bundle.putString("backto", backTo);
            PageNavigator.openLogin(bundle, (FragmentActivity) context, false);
        } else if (action == 2 && !TextUtils.isEmpty(backTo)) {
            bundle.putString("backto", backTo);
            PageNavigator.openLogin(bundle, (FragmentActivity) context, true);
        } else if (action == 3 && !TextUtils.isEmpty(backTo)) {
            bundle.putString("backto", backTo);
            PageNavigator.openLogin(bundle, (FragmentActivity) context, false);
        }

    }

    @Override
    public void onRightChosen() {
        // With a null dialog nothing happens, not even the flag resets.
        if (dialog != null) {
            MenuFragment currentFragment = ClientUtils.getCurrentPage();

            //清除当前页面的待处理标记位
            if (currentFragment != null) {
                // A retryState or pendingAction of 1 or 2 is reset to 0, and other values are left
                // alone. The next block treats WebViewFragment.pendingBack the same way.
                if (currentFragment instanceof HomeFragment && (((HomeFragment) currentFragment).retryState == 1 || ((HomeFragment) currentFragment).retryState == 2)) {
                    ((HomeFragment) currentFragment).retryState = 0;
                } else if (currentFragment instanceof ColumnListFragment && (((ColumnListFragment) currentFragment).pendingAction == 1 || ((ColumnListFragment) currentFragment).pendingAction == 2)) {
                    ((ColumnListFragment) currentFragment).pendingAction = 0;
                }
                if ((currentFragment instanceof HomeFragment) && (((HomeFragment) currentFragment).retryState == 1 || ((HomeFragment) currentFragment).retryState == 2)) {
                    ((HomeFragment) currentFragment).retryState = 0;
                } else if ((currentFragment instanceof WebViewFragment) && (((WebViewFragment) currentFragment).pendingBack == 1 || ((WebViewFragment) currentFragment).pendingBack == 2)) {
                    ((WebViewFragment) currentFragment).pendingBack = 0;
                }
            }
            dialog.dismiss();
        }
    }
}
