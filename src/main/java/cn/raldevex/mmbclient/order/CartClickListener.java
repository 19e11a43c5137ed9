/*
 * Handles the confirm click on the cart panel and does nothing while fragment.cartPanel is null.
 * In cart mode a rapid click is dropped, and the panel is hidden before fragment.addToCart runs.
 * Outside cart mode there is no rapid-click guard.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;

class CartClickListener
  implements View.OnClickListener
{
  CartClickListener(GoodsDetailFragment fragment) {
	  this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    boolean bool = false;
    if (this.fragment.cartPanel != null) {
      if (this.fragment.cartPanel.isCartMode)
      {
        if (!ClientUtils.isRapidClick())
        {
          bool = this.fragment.checkCanBuy();
          // Cleared even when checkCanBuy fails.
          this.fragment.cartPanel.isBuyNow = false;
          if (bool)
          {
            this.fragment.hideCartPanel();
            this.fragment.addToCart();
          }
        }
      }
      else if (this.fragment.checkCanBuy()) {
        // This is true only after CartPanelBuyClickListener set it and checkCanBuy passed; the
        // order then goes through the panel with the fragment's handler.
        if (this.fragment.cartPanel.isBuyNow) {
        	this.fragment.cartPanel.addToCart(this.fragment.handler,false);
        } else {
            this.fragment.addToCart();          
        }
        this.fragment.hideCartPanel();
      }
    }
  }
  
  final GoodsDetailFragment fragment;
}
