/*
 * Click handler for the list's header tip: when the fragment has an activity, it opens the web
 * page from ServerUrls.getQqLoginWapUrl with all three navigator flags false.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;

class OpenDetailClickListener implements View.OnClickListener {

	final OrderListFragment owner;
	
	OpenDetailClickListener(OrderListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		if (owner.activity != null) {
			PageNavigator.openWebPage((BaseActivity) owner.activity,
					ServerUrls.getQqLoginWapUrl(), false, false, false);
		}
	}
	
}
