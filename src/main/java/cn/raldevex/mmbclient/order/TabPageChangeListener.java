/*
 * Keeps FlashSaleFragment's two tab labels in step with the pager: on each page selection it
 * tracks the tab, marks the matching label selected, then refreshes the newly visible page and
 * pauses the other one.
 */
package cn.raldevex.mmbclient.order;

import android.support.v4.view.ViewPager;

import cn.raldevex.mmbclient.util.ClientUtils;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final FlashSaleFragment f;

    TabPageChangeListener(FlashSaleFragment flashSaleFragment) {
        f = flashSaleFragment;
    }

    /**
     * The first argument is for the ongoing tab and the second for the upcoming tab.
     */
    private void setTabSelected(boolean isSelected, boolean isSelected2) {
        f.tabFirst.setSelected(isSelected);
        f.tabSecond.setSelected(isSelected2);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // Positions other than 0 and 1 change no labels but still refresh the current page.
        switch (position) {
            case 0:
                if (f.activity != null) {
                    ClientUtils.trackClick(f.activity, "限时抢-进行中");
                }
                setTabSelected(true, false);
                break;
            case 1:
                if (f.activity != null) {
                    ClientUtils.trackClick(f.activity, "限时抢-即将开始");
                }
                setTabSelected(false, true);
                break;
        }
        f.refreshCurrentPage();
    }

}
