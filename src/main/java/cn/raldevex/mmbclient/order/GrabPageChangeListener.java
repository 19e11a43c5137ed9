/*
 * Reacts to page changes in EarlyGrabFragment's ViewPager. Selecting page 0 or 1 records a
 * click-tracking event with a fixed label, but only when the owner's context is set. It then asks
 * the owner to animate the tab indicator toward that tab. Scroll callbacks are ignored, and
 * positions other than 0 and 1 do nothing.
 */
package cn.raldevex.mmbclient.order;

import android.support.v4.view.ViewPager;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;

/**
 * ViewPager change listener that updates tab state.
 */
class GrabPageChangeListener implements ViewPager.OnPageChangeListener {

    final EarlyGrabFragment owner;

    GrabPageChangeListener(EarlyGrabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                if (owner.context != null) {
                    ClientUtils.trackClick(owner.context,
                        "\u63d0\u524d\u62a2-\u4eca\u65e5\u62a2\u8d2d");
                }
                // Integer division. For example, screenWidth 1081 gives 540.
                owner.animateIndicator(true, false,
                    AppState.screenWidth / 2, 0);
                break;
            case 1:
                if (owner.context != null) {
                    ClientUtils.trackClick(owner.context,
                        "\u63d0\u524d\u62a2-\u660e\u65e5\u62a2\u8d2d");
                }
                // Mirror of page 0: the two flags swap, and the half-screen value moves to the
                // other position argument.
                owner.animateIndicator(false, true,
                    0, AppState.screenWidth / 2);
                break;
        }
    }
}
