/*
 * Click handler for a CollectFragment that parses the column page URL from ServerUrls on each
 * click and navigates to it. Nothing opens while the fragment's context is null, and that context
 * must be a FragmentActivity.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.model.PageUrlVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * 点击后打开栏目链接页面
 */
class OpenLinkListener implements View.OnClickListener {
    final CollectFragment owner;

    OpenLinkListener(CollectFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View v) {
        PageUrlVO pageUrlVO = PageUrlUtil.parseUrl(ServerUrls.getColumnPageUrl());
        if (owner.context != null)
            PageNavigator.navigatePage(pageUrlVO, (FragmentActivity) owner.context, false, false, null);
    }
}
