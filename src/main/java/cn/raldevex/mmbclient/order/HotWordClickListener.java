/*
 * Handles a tap on one hot-word tag from SearchFragment.showHotWords. After an offline check, a
 * hot word without a url opens plain search results. A hot word with a url has that url parsed and
 * navigates to the page it describes. Either way the word is then saved to search history.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;
import android.view.View;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.model.SearchKeyVO;

class HotWordClickListener implements View.OnClickListener {
	final SearchFragment searchFragment;
	final SearchKeyVO hotWord;
	final String keyword;

	HotWordClickListener(SearchFragment searchFrag, SearchKeyVO hot,
			String keyword) {
		this.searchFragment = searchFrag;
		this.hotWord = hot;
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
		String url = hotWord.url;
		// A null or empty url falls back to the same keyword search that history tags run.
		if (TextUtils.isEmpty(url)) {
			PageNavigator.openSearchResults(
					(FragmentActivity) searchFragment.context, keyword,
					"suggest_", 0, 0);
		} else {
			PageUrlVO pageUrlVO = PageUrlUtil.parseUrl(url);
			// A url that parses to null navigates nowhere, yet the keyword below is still saved.
			if (pageUrlVO != null) {
				PageNavigator.navigatePage(pageUrlVO,
						(FragmentActivity) searchFragment.context, false,
						false, null);
			}
		}
		ClientUtils.saveSearchHistory(keyword, searchFragment.context);
	}
}
