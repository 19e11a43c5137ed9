package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;

/**
 * Goes back through the hosting activity.
 */
class BackClickListener3
  implements View.OnClickListener
{
  BackClickListener3(GoodsDetailFragment fragment) {
	  this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    // Rapid repeat taps are ignored. context must be a BaseActivity.
    if ((this.fragment.context != null) && (!ClientUtils.isRapidClick())) {
      ((BaseActivity)this.fragment.context).manualBack();
    }
  }
  
  final GoodsDetailFragment fragment;
}
