/*
 * Listener interface for scroll changes, carrying the ScrollView with its new and old x and y
 * offsets.
 */
package cn.raldevex.mmbclient.view;

import android.widget.ScrollView;

public interface ScrollListener {

	void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
}
