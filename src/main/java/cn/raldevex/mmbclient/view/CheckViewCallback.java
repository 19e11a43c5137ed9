/*
 * Callback asked to reload content through onRefresh.
 */
package cn.raldevex.mmbclient.view;

public abstract interface CheckViewCallback
{
  public abstract void onRefresh();
}
