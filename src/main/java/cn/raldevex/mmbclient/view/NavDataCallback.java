/*
 * Completion handler for the price filter request. It dismisses the loading dialog first, then, on
 * a successful non-empty response, parses the filter groups, stores them on the PriceFilterDialog
 * and rebuilds its content.
 */
package cn.raldevex.mmbclient.view;

import android.text.TextUtils;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.model.SearchFilterAllVO;

import java.util.ArrayList;

class NavDataCallback implements InputStreamCallback {
	final PriceFilterDialog listView;
	final LoadingDialog loadingDialog;
	
	NavDataCallback(PriceFilterDialog listView, LoadingDialog loadingDialog) {
		this.listView = listView;
		this.loadingDialog = loadingDialog;
	}
	
	@Override
	public void onGetInputStreamComplete(String dataString, int resultState) {
		try {
			loadingDialog.dismiss();
			if (resultState == HttpRequestTask.STATE_SUCCESS && !TextUtils.isEmpty(dataString)) {				
				ArrayList<SearchFilterAllVO> favList = JsonParser.parseFilterGroups(dataString);
				listView.filterItems = favList;
				listView.buildContent();
			}
		} catch (Exception exception) {
			// Exceptions from dismissal, parsing or rebuilding are swallowed without being
			// reported.
			;
		}
	}

}
