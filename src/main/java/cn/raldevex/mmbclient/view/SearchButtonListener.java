/*
 * Click handler that starts the search of the EnterSearchView it belongs to.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
		
		final EnterSearchView searchView;
		
		SearchButtonListener(EnterSearchView parent) {
			searchView = parent;
		}
		
		@Override
		public void onClick(View v) {
			searchView.doSearch();
		}
	}
