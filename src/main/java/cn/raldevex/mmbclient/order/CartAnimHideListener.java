/*
 * Reacts to the cart panel's hide animation on GoodsDetailFragment. When the animation starts, it
 * detaches the panel from contentLayout, resets the shared item count and re-enables the cancel,
 * left and right buttons. When the animation ends, it asks the fragment to remove the panel. Both
 * callbacks do nothing while fragment.cartPanel is null.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;
import android.view.animation.Animation;

import cn.raldevex.mmbclient.view.CustomSCRelativeLayout;

class CartAnimHideListener
  implements Animation.AnimationListener
{
  CartAnimHideListener(GoodsDetailFragment fragment) {
	  this.fragment = fragment;
  }
  
  public void onAnimationEnd(Animation animation)
  {
    if (this.fragment.cartPanel != null) {
      this.fragment.removeCartPanel();
    }
  }
  
  public void onAnimationRepeat(Animation animation) {}
  
  public void onAnimationStart(Animation animation)
  {
    if (this.fragment.cartPanel != null)
    {
      if (this.fragment.contentLayout != null)
      {
        this.fragment.cartPanel.setIsShowOrdisMiss(4);
        this.fragment.contentLayout.removeView(this.fragment.cartPanel);
        this.fragment.cartPanel.setIsShowOrdisMiss(8);
        // scGoodsCount is static, so this reset is seen by every CustomSCRelativeLayout.
        CustomSCRelativeLayout.scGoodsCount = 1;
        this.fragment.cancelBtn.setEnabled(true);
        this.fragment.cartLeftBtn.setEnabled(true);
        this.fragment.cartRightBtn.setEnabled(true);
        this.fragment.cartPanel.setVisibility(View.GONE);
      }
    }
  }
  
  final GoodsDetailFragment fragment;
}
