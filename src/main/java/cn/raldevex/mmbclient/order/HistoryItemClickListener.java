/*
 * Handles a tap on one history tag from SearchFragment.showHistory. Offline, it only shows a
 * toast; otherwise it opens search results for the tag's keyword with type "suggest_" and zero id
 * and level.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;

class HistoryItemClickListener implements View.OnClickListener {
	final SearchFragment searchFragment;
	final String keyword;

	HistoryItemClickListener(SearchFragment searchFrag, String keyword) {
		this.searchFragment = searchFrag;
		this.keyword = keyword;
	};

	@Override
	public void onClick(View arg0) {
		if (!ClientUtils.isNetworkConnected(searchFragment.context)) {
			ClientUtils.showToast(
					searchFragment.context,
					searchFragment.context.getResources().getString(
							R.string.networkunavailable_noref));
			return;
		}
		PageNavigator.openSearchResults(
				(FragmentActivity) searchFragment.context, keyword,
				"suggest_", 0, 0);
		// Saved only after navigating, so offline taps leave history unchanged.
		ClientUtils.saveSearchHistory(keyword, searchFragment.context);
	}
}
