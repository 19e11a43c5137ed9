package cn.raldevex.mmbclient.view;

/**
 * Callback with no arguments and no result.
 */
public abstract interface ActionListener2
{
  public abstract void onAction();
}
