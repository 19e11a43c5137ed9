/*
 * Handles the reply to the top-level category request from CategoryFragment.loadCategoriesFromUrl.
 * A non-empty parsed tree is written straight into the fragment's categoryData field, rendered and
 * cached. An empty tree or a failed request falls back to the cached copy, or to the offline view
 * when there is none.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;

class CategoriesLoadCallback implements InputStreamCallback {
	final CategoryFragment fragment;

	CategoriesLoadCallback(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	public void onGetInputStreamComplete(String json, int result) {
		if (result == HttpRequestTask.STATE_SUCCESS && json != null) {
			try {
				this.fragment.hideOfflineView();
				this.fragment.hideLoading();
				this.fragment.categoryData = JsonParser.parseNavRoot(json);
				if (this.fragment.categoryData != null && this.fragment.categoryData.categories != null
						&& this.fragment.categoryData.categories.size() > 0) {
					this.fragment.renderCategories();
					// The key must equal CategoryFragment.SP_NAME, because loadCachedCategories,
					// showCategory and loadCategories read the cache back under that name.
					new FileObjectStore().saveObject(this.fragment.context, "category_sharedprefs",
							this.fragment.categoryData);
				} else {
					this.fragment.loadCachedCategories();
				}
			} catch (Exception e) {
				// If parsing or rendering throws, the cache is not consulted and the offline view
				// is shown instead.
				e.printStackTrace();
				this.fragment.hideLoading();
				this.fragment.showOffline();
			}

		} else {
			this.fragment.hideLoading();
			this.fragment.loadCachedCategories();
		}
	}
}
