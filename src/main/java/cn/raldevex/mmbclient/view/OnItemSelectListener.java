/*
 * Single no-argument callback fired when an item is chosen.
 */
package cn.raldevex.mmbclient.view;

public interface OnItemSelectListener {
    void onSelect();
}
