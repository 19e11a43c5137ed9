/*
 * Callback FilterTabAdapter calls with the chosen filter's id.
 */
package cn.raldevex.mmbclient.adapter;

public interface OnTabSelectedListener {
	void onTabSelected(int rootId);
}
