package cn.raldevex.mmbclient.view;

/**
 * Callback with no arguments and no result.
 */
public abstract interface ConfirmListener2
{
  public abstract void onConfirm();
}
