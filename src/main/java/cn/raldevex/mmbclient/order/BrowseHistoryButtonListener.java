/*
 * Click handler that parses the column page URL from ServerUrls and opens that page through
 * PageNavigator, using the fragment's activity as host.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.model.PageUrlVO;

class BrowseHistoryButtonListener implements View.OnClickListener {
    final BrowseHistoryFragment fragment;

    BrowseHistoryButtonListener(BrowseHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //引导分类浏览
        PageUrlVO pageUrl = PageUrlUtil.parseUrl(ServerUrls.getColumnPageUrl());
        // The fragment nulls its activity in onDestroy, so a click that arrives late does nothing.
        if (fragment.activity != null) {
            PageNavigator.navigatePage(pageUrl, fragment.activity, false,false, null);
        }
    }
}
