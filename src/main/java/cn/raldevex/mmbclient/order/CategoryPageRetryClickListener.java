/*
 * Retries the second-level request for the category chosen by the last tab click when the
 * network-error button is pressed; before any tab click it does nothing.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class CategoryPageRetryClickListener implements View.OnClickListener {
	final CategoryFragment fragment;

	CategoryPageRetryClickListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		if (this.fragment.selectedCategory != null) {
			this.fragment.loadCategoryPage(this.fragment.selectedCategory, this.fragment.selectedIndex);
		}
	}
}
