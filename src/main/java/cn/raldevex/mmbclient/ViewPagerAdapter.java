/*
 * Pager adapter over a fixed list of page views. Each page's own View serves as its key and is
 * added to or removed from the pager by its position.
 */
package cn.raldevex.mmbclient;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class ViewPagerAdapter extends PagerAdapter {
    final SplashPageActivity activity;
    final ArrayList pages;

    ViewPagerAdapter(SplashPageActivity a, ArrayList p) {
        this.activity = a;
        this.pages = p;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // For simple implementation, the object parameter is simply the View.
        // See instantiateItem(), below.
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * Uses the older View-based overload and returns the page view itself, so isViewFromObject can
     * match it by identity.
     */
    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView((View) pages.get(arg1));
        return pages.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
