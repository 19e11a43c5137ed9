/*
 * Handles a click on a first-level tab. It scrolls the tab strip, resets the list to the top,
 * records the selection on the fragment, shows or fetches that category's entries and moves the
 * active style to this tab. The tab's index comes from its tag, which renderCategories sets.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.os.Build;
import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.FilterTabView;
import cn.raldevex.mmbclient.model.GoodsCategoryFirstVO;

class CategoryTabClickListener implements View.OnClickListener {
	final FilterTabView tab;
	final CategoryFragment fragment;

	CategoryTabClickListener(CategoryFragment fragment, FilterTabView tab) {
		this.fragment = fragment;
		this.tab = tab;
	}

	public void onClick(View view) {
		// For example, a tag of 2 selects categories.get(2).
		int index = Integer.valueOf(view.getTag().toString());
		// The strip is scrolled only while its scroll offset is below the content height.
		if (this.fragment.scrollView.getScrollY() < this.fragment.contentLayout.getHeight()) {
			this.fragment.scrollView.scrollToPage(this.fragment.scrollView.getScrollY(), index);
			this.fragment.scrollView.invalidate();
		}

		if (this.fragment.adapter != null && this.fragment.listView != null) {
			GoodsCategoryFirstVO category = this.fragment.categories.get(index);
			if (category != null) {
				// smoothScrollToPositionFromTop is used only when the API level is above 11.
				if (Build.VERSION.SDK_INT > 11) {
					this.fragment.listView.smoothScrollToPositionFromTop(0, 0, 10);
				} else {
					this.fragment.listView.smoothScrollToPosition(0);
				}

				this.fragment.selectedCategory = category;
				this.fragment.selectedIndex = index;
				if (category == null) {
					return;
				}

				// Only a null subCatList triggers a request, and only when online; an empty list
				// or no network shows what memory or the cache holds.
				if (category.subCatList == null) {
					if (ClientUtils.isNetworkConnected(this.fragment.context)) {
						this.fragment.loadCategoryPage(category, index);
					} else {
						this.fragment.showProgress();
						this.fragment.showCategory(category);
					}
				} else {
					this.fragment.showProgress();
					this.fragment.showCategory(category);
				}
			}
		}

		// The style swap runs even when the adapter branch was skipped; clicking the tab that is
		// already active changes nothing.
		if (this.fragment.selectedTab != null && this.fragment.selectedTab != this.tab) {
			this.tab.setUnselected();
			this.fragment.selectedTab.setSelected();
			this.fragment.selectedTab = this.tab;
		}
	}
}
