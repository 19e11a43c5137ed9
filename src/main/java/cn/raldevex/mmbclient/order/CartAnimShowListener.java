/*
 * Prepares and finishes the cart panel's show animation on GoodsDetailFragment. At the start the
 * panel is passed state 4, and both its quantity text and the static scGoodsCount are reset to 1,
 * so every opening begins at one item. At the end the panel is passed state 0.
 */
package cn.raldevex.mmbclient.order;

import android.view.animation.Animation;

import cn.raldevex.mmbclient.view.CustomSCRelativeLayout;

class CartAnimShowListener
  implements Animation.AnimationListener
{
  CartAnimShowListener(GoodsDetailFragment paramGoodsDetailFragment) {
	  this.fragment = paramGoodsDetailFragment;
  }
  
  public void onAnimationEnd(Animation animation)
  {
    if (this.fragment.cartPanel != null) {
      this.fragment.cartPanel.setIsShowOrdisMiss(0);
    }
  }
  
  public void onAnimationRepeat(Animation animation) {}
  
  public void onAnimationStart(Animation animation)
  {
    if (this.fragment.cartPanel != null)
    {
      this.fragment.cartPanel.setIsShowOrdisMiss(4);
      this.fragment.cartPanel.setScGoodsNum("1");
      CustomSCRelativeLayout.scGoodsCount = 1;
    }
  }
  
  final GoodsDetailFragment fragment;
}
