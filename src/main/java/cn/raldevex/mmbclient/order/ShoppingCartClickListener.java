/*
 * Opens the shopping cart web page from ServerUrls.getCartPageUrl on click, with all three flags
 * false. fragment.context must be a FragmentActivity, because it is cast for PageNavigator.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;

import com.raldevex.android.support.v4.app.FragmentActivity;

class ShoppingCartClickListener
  implements View.OnClickListener
{
  ShoppingCartClickListener(GoodsDetailFragment fragment) {
	  this.fragment = fragment;
  }

  public void onClick(View view)
  {
    PageNavigator.openWebPage((FragmentActivity)this.fragment.context, ServerUrls.getCartPageUrl(), false, false, false);
  }
  
  final GoodsDetailFragment fragment;
}
