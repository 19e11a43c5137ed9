/*
 * Click handler for the fragment's new-data tip: it hides the tip, clears the list's end-of-data
 * and pull-error marks, and jumps the list back to its first row.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;
import android.widget.ListView;

class BackTopClickListener implements View.OnClickListener {
	final PullListFragment fragment;
	
	BackTopClickListener(PullListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.newDataTip.setVisibility(View.GONE);
		// 设置PullListView返回顶端
		if (fragment.pullListView != null) {
			fragment.pullListView.setAlreadyLoadAllData(false);
			fragment.pullListView.setLoadErrorWhenPull(false);
			ListView listview = fragment.pullListView.getRefreshableView();
			if (listview != null) {
				listview.setSelection(0);
			}
		}
	}
}
