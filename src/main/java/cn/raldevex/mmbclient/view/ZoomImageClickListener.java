package cn.raldevex.mmbclient.view;

/**
 * Callback with no arguments and no result.
 */
public abstract interface ZoomImageClickListener
{
  public abstract void onAction();
}
