/*
 * Keeps the search view's clear control visible while text changes and hides it once the field is
 * empty. It also forwards every new query text to the search listener.
 */
package cn.raldevex.mmbclient.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final SearchView searchView;
	
	SearchTextWatcher(SearchView view) {
		searchView = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Shown before every edit; afterTextChanged then settles the final state. For example,
		// deleting the last character shows the control here and hides it there.
		searchView.clearLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length() == 0) {
			searchView.clearLayout.setVisibility(View.GONE);
		} else {
			searchView.clearLayout.setVisibility(View.VISIBLE);
		}
		if (searchView.searchListener != null) {
			// Called on every change, including when the text becomes empty.
			searchView.searchListener.onQueryChanged(s.toString());
		}
	}

}
