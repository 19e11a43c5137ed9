package cn.raldevex.mmbclient.order;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final CategoryFragment fragment;

	ReloadClickListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Retrying from the offline view reloads the whole first-level tree from the server.
	 */
	public void onClick(View view) {
		this.fragment.loadCategories();
	}
}
