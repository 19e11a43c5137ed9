/*
 * Entry button handler for a ColumnListFragment. The click is reported even when it is then
 * ignored as a rapid repeat or for lack of a context. Without an OPU session it stores
 * pendingAction 1 and shows a login prompt with the owner's url. Otherwise it hides the message
 * marker and opens the service or chat page.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.ChatNavigationUtil;
import cn.raldevex.mmbclient.util.CimEntryHelper;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.UserSessionUtils;

/**
 * 入口按钮点击：未登录时先提示登录，否则隐藏消息提示并跳转
 */
class LoginClickListener implements View.OnClickListener {
    final ColumnListFragment owner;

    LoginClickListener(ColumnListFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View view) {
        CimEntryHelper.reportCateClick(owner.getActivity(), 1,
                2, 0, null, 27);
        if (owner.context != null && !ClientUtils.isRapidClick()) { // 防止快速连续点击

            if (!UserSessionUtils.hasNewOpu(owner.context)) {   // OPU登录
                owner.pendingAction = 1;
                ChatNavigationUtil.showLoginPrompt(owner.context,
                        2, owner.url, 0);
            } else {
                owner.animationLayout.setMsgVisible(false);
                ChatNavigationUtil.gotoServiceOrChat(owner.getActivity(), 5);
            }
        }
    }
}
