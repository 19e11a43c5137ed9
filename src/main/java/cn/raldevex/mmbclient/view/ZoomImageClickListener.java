package cn.raldevex.mmbclient.view;

/**
 * Told when a ZoomImageView is clicked.
 */
public abstract interface ZoomImageClickListener
{
  public abstract void onAction();
}
