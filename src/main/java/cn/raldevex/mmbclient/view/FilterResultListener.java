/*
 * Receives the built filter query fragment and its comma-joined display names.
 */
package cn.raldevex.mmbclient.view;

//过滤结果listener
public interface FilterResultListener {
    void onFilterChanged(String filter, String filterName);
}
