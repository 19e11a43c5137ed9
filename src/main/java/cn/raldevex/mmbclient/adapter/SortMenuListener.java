/*
 * Receives the sort type and menu position chosen in SortMenuAdapter.
 */
package cn.raldevex.mmbclient.adapter;

public interface SortMenuListener {
    void onSortSelected(int sortType, int sortIndex);
}
