/*
 * Handles a tap on an ad shown by a MenuFragment. It first hides the ad and its close view, and
 * only when the fragment holds a non-empty link does it parse the link, open the resulting page
 * and record the click. The isFirstLaunch flag picks which click label is tracked and whether
 * markAdClicked is also called.
 */
package cn.raldevex.mmbclient.framework;

import android.view.View;

import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.model.PageUrlVO;

/**
 * 广告点击事件监听器
 */
class AdClickListener implements View.OnClickListener {
    final MenuFragment fragment;
    final boolean isFirstLaunch;

    AdClickListener(final MenuFragment fragment, final boolean isFirstLaunch) {
        this.fragment = fragment;
        this.isFirstLaunch = isFirstLaunch;
    }

    @Override
    public void onClick(final View view) {
        fragment.hideAdWithAnimation();
        fragment.adCloseView.setVisibility(View.GONE);
        // With a null or empty link the ad is still hidden, but nothing is opened or tracked.
        if (!DisplayTextUtils.isNullOrEmpty(fragment.adLinkUrl)) {
            PageUrlVO vo = PageUrlUtil.parseUrl(fragment.adLinkUrl);
            // A link that parses to null opens no page, yet the click is still tracked below.
            if (vo != null) {
                PageNavigator.openPageChecked(true, vo, (BaseActivity) fragment.context, false, false, null);
                if (!isFirstLaunch) {
                    ClientUtils.markAdClicked(fragment.context);
                }
            }
            // 统计广告点击
            if (!isFirstLaunch) {
                ClientUtils.trackClick(fragment.context, "首页广告图");
            } else {
                ClientUtils.trackClick(fragment.context, "首次启动广告图");
            }
        }
    }
}
