/*
 * Callback telling a listener whether a view's image is now empty.
 */
package cn.raldevex.mmbclient.lib.widget;

public interface ImageChangeListener {
    public void onImageStateChanged(boolean isEmpty);
}
