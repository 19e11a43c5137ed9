/*
 * Clear-button handler: it empties the search field's text and its hint, then notifies the search
 * listener, if one is set, through onClear.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
	final SearchView searchView;

	SearchClearClickListener(SearchView view) {
		searchView = view;
	}
	
	@Override
	public void onClick(View v) {
		searchView.searchEditText.setText("");
		searchView.searchEditText.setHint("");
		if (searchView.searchListener != null) {
			searchView.searchListener.onClear();
		}
	}

}
