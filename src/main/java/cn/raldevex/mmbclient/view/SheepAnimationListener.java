/*
 * Clears the SheepIsComming view's animation as soon as the animation ends; start and repeat
 * events are ignored.
 */
package cn.raldevex.mmbclient.view;

import android.view.animation.Animation;

class SheepAnimationListener
  implements Animation.AnimationListener
{
  final SheepIsComming sheepView;
  
  SheepAnimationListener(SheepIsComming paramSheepIsComming)
  {
    this.sheepView = paramSheepIsComming;
  }
  
  public void onAnimationEnd(Animation paramAnimation)
  {
    this.sheepView.clearAnimation();
  }
  
  public void onAnimationRepeat(Animation paramAnimation) {}
  
  public void onAnimationStart(Animation paramAnimation) {}
}
