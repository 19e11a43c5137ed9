/*
 * Two-method callback for start and stop notifications.
 */
package cn.raldevex.mmbclient.view;

public abstract interface StatusListener
{
  public abstract void onStart();
  
  public abstract void onStop();
}
