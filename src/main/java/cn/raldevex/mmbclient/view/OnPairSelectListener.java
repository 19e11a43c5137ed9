/*
 * Callback that reports a selected sort type together with its position.
 */
package cn.raldevex.mmbclient.view;

public interface OnPairSelectListener {
    void onPairSelected(int sortType, int position);
}
