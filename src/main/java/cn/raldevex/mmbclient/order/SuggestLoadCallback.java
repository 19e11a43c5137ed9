/*
 * Takes the suggestion request result and updates the fragment's shared list, adapter and list
 * view. A successful non-empty body is parsed only while the user is still typing. Parsed rows
 * show the list, and no rows hide it. Failed requests, empty bodies and parse exceptions show the
 * data-parse-error toast.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.SuggestAdapter;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.model.SearchVO;

class SuggestLoadCallback implements InputStreamCallback {

	final SearchFragment searchFragment;

	SuggestLoadCallback(SearchFragment searchFrag) {
		this.searchFragment = searchFrag;
	}

	@Override
	public void onGetInputStreamComplete(String result, int resultCode) {
		if (resultCode == HttpRequestTask.STATE_SUCCESS
				&& !TextUtils.isEmpty(result)) {
			try {
				// A response that arrives after the query was emptied is dropped even when it
				// succeeded. The failure toast below does not check isTyping.
				if (!searchFragment.isTyping)
					return;
				List<SearchVO> list = JsonParser.parseCategoryCounts(result);
				if (list != null && list.size() > 0) {
					searchFragment.suggestListView.setVisibility(View.VISIBLE);
					if (searchFragment.suggestList == null) {
						searchFragment.suggestList = new ArrayList<SearchVO>();
					}
					searchFragment.suggestList.clear();
					searchFragment.suggestList.addAll(list);
					// The adapter is created and attached on the first non-empty response only;
					// later responses refill the same list and just notify it.
					if (searchFragment.suggestAdapter == null) {
						searchFragment.suggestAdapter = new SuggestAdapter(
								searchFragment.context);
						searchFragment.suggestAdapter
								.setItems(searchFragment.suggestList);
						searchFragment.suggestListView
								.setAdapter(searchFragment.suggestAdapter);
					} else {
						searchFragment.suggestAdapter.notifyDataSetChanged();
					}
				} else {
					// No rows: the list is cleared, the adapter notified and the list view hidden,
					// the same end state as hideSuggestions.
					if (searchFragment.suggestList == null) {
						searchFragment.suggestList = new ArrayList<SearchVO>();
					}
					searchFragment.suggestList.clear();
					if (searchFragment.suggestAdapter != null) {
						searchFragment.suggestAdapter.notifyDataSetChanged();
					}
					searchFragment.suggestListView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (searchFragment.context != null)
					ClientUtils.showToast(searchFragment.context,
							searchFragment.context.getResources().getString(
									R.string.data_parse_error));
			}

		} else if (searchFragment.context != null) {
			ClientUtils.showToast(searchFragment.context, searchFragment.context.getResources()
					.getString(R.string.data_parse_error));
		}
		
	}
}
