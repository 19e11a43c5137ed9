/*
 * Runs a search with the view's current key when the keyboard's search action fires; other actions
 * are ignored.
 */
package cn.raldevex.mmbclient.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchView searchView;
	
	SearchEditorActionListener(SearchView view) {
		searchView = view;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String key = searchView.getSearchKey();
			searchView.search(key);
		}
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}

}
