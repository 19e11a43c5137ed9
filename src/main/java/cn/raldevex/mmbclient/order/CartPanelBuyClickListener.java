/*
 * Handles the cart panel's buy-now button; with no cartPanel the click does nothing.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class CartPanelBuyClickListener
  implements View.OnClickListener
{
  CartPanelBuyClickListener(GoodsDetailFragment fragment) {
	  this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    if (this.fragment.cartPanel != null)
    {
    	// Set before checkCanBuy and addToCart run.
    	this.fragment.cartPanel.isBuyNow = true;
      if (this.fragment.checkCanBuy())
      {
    	  this.fragment.cartPanel.addToCart(this.fragment.handler,false);
    	  this.fragment.hideCartPanel();
      }
      else
      {
    	  // Lowered again so that a later CartClickListener click outside cart mode does not take
    	  // the buy-now path.
    	  this.fragment.cartPanel.isBuyNow = false;
      }
    }
  }

  final GoodsDetailFragment fragment;
}
