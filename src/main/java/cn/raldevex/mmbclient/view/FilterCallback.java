/*
 * Reports changed filter selections with their names, and a chosen price position.
 */
package cn.raldevex.mmbclient.view;

public interface FilterCallback {
    void onFilterChanged(String selectedValues, String selectedNames);
    void onPositionSelected(int pricePosition);
}
