/*
 * When the search field gains focus, shows the clear control only if the key is non-empty. Losing
 * focus leaves its visibility unchanged.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
	final SearchView searchView;
	
	SearchFocusListener(SearchView view) {
		searchView = view;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			String key = searchView.getSearchKey();
			// getSearchKey must not return null here, or length throws.
			if (key.length() > 0) {
				searchView.clearLayout.setVisibility(View.VISIBLE);
			} else {
				searchView.clearLayout.setVisibility(View.GONE);
			}
		}
	}

}
