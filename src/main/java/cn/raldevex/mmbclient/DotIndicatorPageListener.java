/*
 * Keeps a row of dot indicators in step with the ViewPager. On each page selection every dot is
 * redrawn: the dot that matches the page gets the pressed bitmap and all others get the default
 * one.
 */
package cn.raldevex.mmbclient;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.List;

class DotIndicatorPageListener implements ViewPager.OnPageChangeListener {
    final SplashPageActivity activity;
    final List indicators;

    DotIndicatorPageListener(SplashPageActivity a, List i) {
        this.activity = a;
        this.indicators = i;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        for (int i = 0; i < indicators.size(); i++) {
            // The page index is taken modulo the dot count, so more pages than dots wrap around;
            // with 3 dots, page 4 lights dot 1. An empty list skips the loop, so the modulo is
            // never taken by zero.
            if (arg0 % indicators.size() != i) {
                Bitmap indicatorBM = activity.mIU.getBitmap(R.drawable.ad_indicator_default);
                if (indicatorBM != null) {
                    ((ImageView) indicators.get(i)).setBackgroundDrawable(new BitmapDrawable(indicatorBM));
                }
            } else {
                Bitmap indicatorBM = activity.mIU
                        .getBitmap(R.drawable.ad_indicator_pressed);
                if (indicatorBM != null) {
                    ((ImageView) indicators.get(i)).setBackgroundDrawable(new BitmapDrawable(indicatorBM));
                }
            }
        }
    }
}
