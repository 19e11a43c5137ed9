/*
 * Locks addCartButton while the favorite animation plays. The button is disabled at the start,
 * then re-enabled at the end as bgImage is hidden, so it cannot be pressed mid-animation.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;
import android.view.animation.Animation;

class FavAnimListener
  implements Animation.AnimationListener
{
	FavAnimListener(GoodsDetailFragment fragment) {
		this.fragment = fragment;
	}
	  
  public void onAnimationEnd(Animation animation)
  {
    this.fragment.addCartButton.setEnabled(true);
    this.fragment.bgImage.setVisibility(View.GONE);
  }
  
  public void onAnimationRepeat(Animation animation) {}
  
  public void onAnimationStart(Animation animation)
  {
    this.fragment.addCartButton.setEnabled(false);
  }
  
  final GoodsDetailFragment fragment;
}
