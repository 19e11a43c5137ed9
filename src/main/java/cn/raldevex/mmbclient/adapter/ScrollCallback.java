/*
 * Callback notified when a list stops scrolling, with a setter for an idle flag.
 */
package cn.raldevex.mmbclient.adapter;

import android.widget.AbsListView;

public interface ScrollCallback {
	public void onScrollIdle(AbsListView view, int scrollState);

	public void setIdle(boolean scroll);
}
