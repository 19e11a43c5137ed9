/*
 * Retry button handler: a click reruns the fragment's full refresh, which resets paging to page
 * zero.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class LoadRetryClickListener implements View.OnClickListener {
	final PullListFragment fragment;
	
	LoadRetryClickListener(PullListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.refreshData();
	}
}
