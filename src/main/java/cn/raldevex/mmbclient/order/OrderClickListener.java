/*
 * Click handler that reports every tap through CimEntryHelper. Then, if a context exists and the
 * tap isn't a rapid repeat, it either prompts for login or opens the service or chat screen.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.ChatNavigationUtil;
import cn.raldevex.mmbclient.util.CimEntryHelper;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.UserSessionUtils;

class OrderClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    OrderClickListener(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        CimEntryHelper.reportCateClick(fragment.getActivity(), 1, 2, 0, null, 27);
        if (fragment.context != null && !ClientUtils.isRapidClick()) {
            if (!UserSessionUtils.hasNewOpu(fragment.context)) {
                // When hasNewOpu is false, retryState 1 is recorded before the login prompt.
                // Otherwise animationLayout's message is hidden before navigating.
                fragment.retryState = 1;
                ChatNavigationUtil.showLoginPrompt(fragment.context, 2, fragment.url, 0);
                return;
            }
            if (fragment.animationLayout != null) {
                fragment.animationLayout.setMsgVisible(false);
            }
            ChatNavigationUtil.gotoServiceOrChat(fragment.getActivity(), 2);
        }
    }
}
