/*
 * Back-to-top button handler: clears the pull-to-refresh view's all-loaded and load-error flags so
 * paging can resume, then jumps the list to its first position.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;
import android.widget.ListView;

class OrderListBackTopClickListener implements View.OnClickListener {

	final OrderListFragment owner;
	
	OrderListBackTopClickListener(OrderListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		if (owner.refreshView != null) {
			
			owner.refreshView.setAlreadyLoadAllData(false);
			owner.refreshView.setLoadErrorWhenPull(false);
			
			ListView lv = owner.refreshView.getRefreshableView();
			if (lv != null) {
				lv.setSelection(0);
			}
		}

	}
	
}
