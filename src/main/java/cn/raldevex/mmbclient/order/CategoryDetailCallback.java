/*
 * Handles the reply to one first-level category's sub-category request from
 * CategoryFragment.loadCategoryPage. A reply with sub-categories is merged into the cached tree at
 * the stored position and then displayed. A failed request shows the network-error view, while a
 * successful one with no body shows whatever the category or the cache already holds.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.model.GoodsCategoryFirstVO;

class CategoryDetailCallback implements InputStreamCallback {
	final CategoryFragment fragment;
	final GoodsCategoryFirstVO category;
	final int position;

	CategoryDetailCallback(CategoryFragment fragment, GoodsCategoryFirstVO category, int position) {
		this.fragment = fragment;
		this.category = category;
		this.position = position;
	}

	public void onGetInputStreamComplete(String json, int result) {
		if (result == HttpRequestTask.STATE_SUCCESS && json != null) {
			try {
				this.fragment.hideNetworkError();
				this.fragment.hideProgress();
				this.fragment.remoteData = JsonParser.parseNavRoot(json);
				// If the parsed reply has no subCategories, nothing is shown and the list keeps
				// its previous entries.
				if (this.fragment.remoteData != null && this.fragment.remoteData.subCategories != null) {
					// The merge must run first so that, when the ids match, showCategory finds the
					// new subCatList on this same category object.
					this.fragment.updateCategoryCache(category, this.position);
					this.fragment.showCategory(this.category);
				}
			} catch (Exception e) {
				this.fragment.showNetworkError();
				this.fragment.hideProgress();
				e.printStackTrace();
			}

		} else {
			if (result != HttpRequestTask.STATE_SUCCESS) {
				this.fragment.showNetworkError();
			} else {
				this.fragment.showCategory(this.category);
			}
			this.fragment.hideProgress();
		}
	}
}
