/*
 * Retry button handler on the network-error view; a click reloads the fragment's first page.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class RecommendListRetryClickListener implements View.OnClickListener {

	final RecommendListFragment owner;

	RecommendListRetryClickListener(RecommendListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.reloadFirstPage();
	}

}
