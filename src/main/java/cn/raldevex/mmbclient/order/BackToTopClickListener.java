/*
 * Handles a tap on the back-to-top button by hiding it, clearing the pull list's all-loaded and
 * load-error flags so paging can resume, and scrolling the list to its first row.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;
import android.widget.ListView;

class BackToTopClickListener implements View.OnClickListener {
	private final LimitGrabFragment fragment;
	
	BackToTopClickListener(LimitGrabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.backTopLayout.setVisibility(View.GONE);
		if (fragment.refreshList != null) {
			// 恢复继续加载更多
			fragment.refreshList.setAlreadyLoadAllData(false);
			fragment.refreshList.setLoadErrorWhenPull(false);
			ListView list = fragment.refreshList.getRefreshableView();
			if (list != null) {
				list.setSelection(0);
			}
		}
	}
}
