package cn.raldevex.mmbclient.view;

/**
 * Receives the index given to GrabNavItemView at construction, whenever that item's select runs.
 */
public abstract interface GrabNavItemClickListener
{
  public abstract void onItemClick(int paramInt);
}
