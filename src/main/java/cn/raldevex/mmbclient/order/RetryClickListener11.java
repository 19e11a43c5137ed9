package cn.raldevex.mmbclient.order;

import android.view.View;

class RetryClickListener11 implements View.OnClickListener {

	final RecommendListFragment owner;

	RetryClickListener11(RecommendListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// The retry button on the network-error view reloads from page 0.
		owner.reloadFirstPage();
	}

}
