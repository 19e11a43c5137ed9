/*
 * Click handler for the promo overlay. It hides the overlay, clears the list's all-loaded and
 * pull-error flags so paging can run again, and moves the inner ListView back to its first row.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;
import android.widget.ListView;

class HidePromoClickListener implements View.OnClickListener {

	final RecommendListFragment owner;

	HidePromoClickListener(RecommendListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.promoLayout.setVisibility(View.GONE);

		if (owner.pullRefreshList != null) {
			owner.pullRefreshList.setAlreadyLoadAllData(false);
			owner.pullRefreshList.setLoadErrorWhenPull(false);

			ListView listView = owner.pullRefreshList.getRefreshableView();
			
			if (listView != null)
				listView.setSelection(0);
		}
	}

}
