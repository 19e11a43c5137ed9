/*
 * Click handler for a CheckView that calls its refreshCallback's onRefresh, and does nothing when
 * no callback is set.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class CheckViewClickListener
  implements View.OnClickListener
{
  final CheckView checkView;
  
  CheckViewClickListener(CheckView paramCheckView)
  {
    this.checkView = paramCheckView;
  }
  
  public void onClick(View paramView)
  {
    if (this.checkView.refreshCallback != null) {
      this.checkView.refreshCallback.onRefresh();
    }
  }
}
