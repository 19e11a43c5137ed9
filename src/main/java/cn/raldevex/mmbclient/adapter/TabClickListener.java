/*
 * Forwards clicks on a filter tab label to FilterTabAdapter.onTabClicked with the clicked view.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final FilterTabAdapter adapter;

	TabClickListener(FilterTabAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.onTabClicked(v);
	}

}
