/*
 * Single callback that NetVersionClickListener invokes when its view is clicked.
 */
package cn.raldevex.mmbclient.view;

public interface VersionChangeListener {
  public abstract void onVersionChanged();
}
