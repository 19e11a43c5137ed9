/*
 * Passes search-box events to SearchFragment. Each change stores the trimmed text as the keyword.
 * Empty text stops typing mode and hides suggestions, while other text starts it and loads
 * suggestions when online. A clear empties the keyword and hides suggestions but leaves isTyping
 * as it was.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.SearchListener;

class SearchViewListener implements SearchListener {
	final SearchFragment searchFragment;

	SearchViewListener(SearchFragment searchFrag) {
		this.searchFragment = searchFrag;
	};

	@Override
	public void onQueryChanged(String query) {
		searchFragment.keyword = query.trim();
		if (query.trim().length() == 0) {
			searchFragment.isTyping = false;
			searchFragment.hideSuggestions();
		} else {
			searchFragment.isTyping = true;
			if (searchFragment.context != null
					&& ClientUtils.isNetworkConnected(searchFragment.context)) {
				searchFragment.loadSuggestions();
			}
		}
	}

	@Override
	public void onClear() {
		searchFragment.keyword = "";
		searchFragment.hideSuggestions();
	}
}
