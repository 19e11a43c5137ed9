/*
 * Gesture listener that reports a scroll as handled only when its vertical distance exceeds its
 * horizontal distance. The ViewPagerScrollView argument is not kept.
 */
package cn.raldevex.mmbclient.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  ScrollGestureListener(ViewPagerScrollView paramViewPagerScrollView) {}
  
  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    if (Math.abs(paramFloat2) > Math.abs(paramFloat1)) {
      return true;
    }
    return false;
  }
}
