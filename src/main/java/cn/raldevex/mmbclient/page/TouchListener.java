/*
 * Single-method interface that receives a MotionEvent and returns a boolean result.
 */
package cn.raldevex.mmbclient.page;

import android.view.MotionEvent;

public abstract interface TouchListener
{
  public abstract boolean onTouchEvent(MotionEvent event);
}
