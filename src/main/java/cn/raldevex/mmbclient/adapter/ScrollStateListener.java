/*
 * Callback the adapter fires only when its ListView's scroll state becomes idle.
 */
package cn.raldevex.mmbclient.adapter;

import android.widget.AbsListView;

public interface ScrollStateListener {
	void onListStateChanged(AbsListView view, int status);
}
