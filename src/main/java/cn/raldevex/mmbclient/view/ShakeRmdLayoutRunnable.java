/*
 * Layout step for a ShakeRmdView that sets the view's width from its position field. For positions
 * 1 and 2 it also adds a horizontal-centering rule to the given RelativeLayout params. The view's
 * own params must be LinearLayout.LayoutParams.
 */
package cn.raldevex.mmbclient.view;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;

class ShakeRmdLayoutRunnable
  implements Runnable
{
  final ShakeRmdView shakeView;
  final RelativeLayout.LayoutParams layoutParams;
  
  ShakeRmdLayoutRunnable(ShakeRmdView paramShakeRmdView, RelativeLayout.LayoutParams paramLayoutParams)
  {
    this.shakeView = paramShakeRmdView;
    this.layoutParams = paramLayoutParams;
  }
  
  public void run()
  {
    LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.shakeView.getLayoutParams();
    // Without layout params nothing is changed, and the given params get no rule.
    if (localLayoutParams == null) {
      return;
    }
    if (this.shakeView.position == 1)
    {
      localLayoutParams.width = AppState.screenWidth;
      // Rule 14 is RelativeLayout.CENTER_HORIZONTAL.
      this.layoutParams.addRule(14);
    }
    else if (this.shakeView.position == 2)
    {
      // Half of AppState.screenWidth, taken by a right shift; for example 720 gives 360 and 721 also
      // gives 360.
      localLayoutParams.width = (AppState.screenWidth >> 1);
      this.layoutParams.addRule(14);
    }
    else
    {
      // Any other position gets a fixed width of 360 scaled by ClientUtils and no centering rule.
      localLayoutParams.width = ClientUtils.scaleWidth(360);
    }
  }
}
