/*
 * Handles a click on the no-result view. Offline, it only shows the network-disabled toast.
 * Online, it calls ChatNavigationUtil.gotoService when UserSessionUtils.hasNewOpu is true and
 * otherwise shows the login prompt; in both online cases it then reports the click through
 * CimEntryHelper.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.order.ListPageFragment;
import cn.raldevex.mmbclient.util.ChatNavigationUtil;
import cn.raldevex.mmbclient.util.CimEntryHelper;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.UserSessionUtils;

class NoResultClickListener implements View.OnClickListener {
    final NoResult2ChatView noResultView;

    NoResultClickListener(NoResult2ChatView noresult2chatview) {
        noResultView = noresult2chatview;
    }

    @Override
    public void onClick(View view) {
        if (ClientUtils.isNetworkConnected(noResultView.context)) {
            if (UserSessionUtils.hasNewOpu(noResultView.context)) {
                ChatNavigationUtil.gotoService(noResultView.context, 3, 3);
            } else {
                MenuFragment menufragment = ClientUtils.getCurrentPage();
                if (menufragment != null && (menufragment instanceof ListPageFragment)) {
                    // When the current page is a ListPageFragment, its currentSelectedIndex is set
                    // to 1 before the prompt opens; other or missing pages are left alone.
                    menufragment.currentSelectedIndex = 1;
                }
                ChatNavigationUtil.showLoginPrompt(noResultView.context, 3, "http://s.shop.example/search.jsp", 0);
            }
            CimEntryHelper.reportCateClick(noResultView.context, 3, 2, 2, null, 4);
        } else {
            ClientUtils.showToast(noResultView.context, noResultView.context.getResources().getString(R.string.network_disable_info));
        }
    }
}
