/*
 * Closes the cart panel and its soft keyboard, clearing isBuyNow first; cartPanel must be
 * non-null, because it is used without a check.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class CloseClickListener
  implements View.OnClickListener
{
  CloseClickListener(GoodsDetailFragment fragment) {
	  this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    this.fragment.cartPanel.isBuyNow = false;
    this.fragment.hideCartPanel();
    this.fragment.cartPanel.hideSoftInput();
  }
  
  final GoodsDetailFragment fragment;
}
