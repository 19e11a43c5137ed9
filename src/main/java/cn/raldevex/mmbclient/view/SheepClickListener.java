/*
 * Click handler for the sheep view that plays sound 1 and then checks the session. If the check
 * fails, it sends the user to login and hides the sheep. If it passes, it notifies the view's
 * listener and calls getIngot. The busy flag is cleared here only on the login path; on the other
 * path it stays set after this method returns.
 */
package cn.raldevex.mmbclient.view;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.order.LoginFragment;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.UserSessionUtils;

import com.raldevex.android.support.v4.app.Fragment;
import com.raldevex.android.support.v4.app.FragmentActivity;

class SheepClickListener
  implements View.OnClickListener
{
  final SheepIsComming sheepView;
  final SoundPool soundPool;
  final float volume;
  
  SheepClickListener(SheepIsComming paramSheepIsComming, SoundPool paramSoundPool, float paramFloat)
  {
    this.sheepView = paramSheepIsComming;
    this.soundPool = paramSoundPool;
    this.volume = paramFloat;
  }
  
  /**
   * A click while AppState.isSheepClickBusy is set is ignored, and this listener sets it before
   * doing any work.
   */
  public void onClick(View paramView)
  {
    if (AppState.isSheepClickBusy) {
      return;
    }
    AppState.isSheepClickBusy = true;
    // Arguments are sound id 1, equal left and right volume, priority 1, no loop, and normal rate.
    this.soundPool.play(1, this.volume, this.volume, 1, 0, 1.0F);
    if (!UserSessionUtils.hasNewOpu(this.sheepView.context))
    {
      AppState.sheepLoginPending = 1;
      // The context must be a BaseActivity, and a FragmentActivity for openLogin.
      Fragment localFragment = ((BaseActivity)this.sheepView.context).getSupportFragmentManager().getTopFragment();
      // When login is already the top fragment, only a "please log in first" toast is shown
      // instead of opening another login page.
      if ((localFragment != null) && ((localFragment instanceof LoginFragment))) {
        Toast.makeText(this.sheepView.context, "请先登录", 0).show();
      } else {
        PageNavigator.openLogin((Bundle)null, (FragmentActivity)this.sheepView.context, false);
      }
      // Visibility 8 is GONE; clearing the busy flag right after lets a later click get through.
      this.sheepView.setVisibility(8);
      AppState.isSheepClickBusy = false;
      return;
    }
    if (this.sheepView.listener != null) {
      this.sheepView.listener.clickSheep();
    }
    this.sheepView.getIngot();
  }
}
