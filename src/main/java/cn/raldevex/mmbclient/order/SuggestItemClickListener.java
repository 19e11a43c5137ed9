/*
 * Opens search results for a tapped suggestion row, passing the row's type, id and level, then
 * saves the keyword to history and hides the keyboard.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;
import android.widget.AdapterView;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.model.SearchVO;

class SuggestItemClickListener implements AdapterView.OnItemClickListener {
	final SearchFragment searchFragment;

	SuggestItemClickListener(SearchFragment searchFrag) {
		this.searchFragment = searchFrag;
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the fragment's suggestList, the list SuggestLoadCallback handed to the
		// adapter; null rows are ignored.
		SearchVO searchVO = searchFragment.suggestList.get(position);
		if (searchVO == null)
			return;
		String keyword;
		// Rows of type "suggest_" search their own name; any other type searches the text typed so
		// far.
		if ("suggest_".equals(searchVO.type)) {
			keyword = searchVO.name;
		} else {
			keyword = searchFragment.keyword;
		}
		// The offline check comes after the keyword is chosen, so offline taps neither navigate
		// nor save history.
		if (!ClientUtils.isNetworkConnected(searchFragment.context)) {
			ClientUtils.showToast(searchFragment.context,
					searchFragment.context.getResources().getString(
							R.string.networkunavailable_noref));
			return;
		}
		PageNavigator.openSearchResults(
				(FragmentActivity) searchFragment.context, keyword,
				searchVO.type, searchVO.id, searchVO.level);
		ClientUtils.saveSearchHistory(keyword, searchFragment.context);
		ClientUtils.hideKeyboard(searchFragment.context,
				searchFragment.suggestListView);

	}
}
