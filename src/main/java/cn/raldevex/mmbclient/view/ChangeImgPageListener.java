/*
 * Keeps a ChangeImgView's dot indicators in step with its ViewPager. On each page selection it
 * marks one indicator as selected and every other one as unselected, then stores the selected
 * index in currentPosition. Scroll events are ignored.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

class ChangeImgPageListener
  implements android.support.v4.view.ViewPager.OnPageChangeListener
{
  final ChangeImgView changeImgView;
  
  ChangeImgPageListener(ChangeImgView paramChangeImgView)
  {
    this.changeImgView = paramChangeImgView;
  }
  
  public void onPageScrollStateChanged(int paramInt) {}
  
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}
  
  public void onPageSelected(int paramInt)
  {
    for (int i = 0; i < this.changeImgView.indicatorViews.size(); i = i + 1) {
      // Page indexes wrap around the indicator count, so with 3 indicators page 7 selects
      // indicator 1. With no indicators the loop never runs, so the modulo by zero is never
      // reached.
      if (paramInt % this.changeImgView.indicatorViews.size() != i)
      {
        BitmapResourceCache.setBackgroundResource(this.changeImgView.context, R.drawable.mmb_round_unselected, (View)this.changeImgView.indicatorViews.get(i));
      }
      else
      {
        BitmapResourceCache.setBackgroundResource(this.changeImgView.context, R.drawable.mmb_round_selected, (View)this.changeImgView.indicatorViews.get(i));
        this.changeImgView.currentPosition = i;
      }
    }
  }
}
