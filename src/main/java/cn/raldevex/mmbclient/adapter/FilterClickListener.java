/*
 * Handles clicks on filter cells: it first hides the soft keyboard for the grid's parent, then
 * passes the clicked view to the adapter's toggleSelection.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.raldevex.mmbclient.util.ClientUtils;

class FilterClickListener implements View.OnClickListener {
	final FilterAdapter adapter;
	final ViewGroup parent;

	FilterClickListener(FilterAdapter adapter,ViewGroup parent) {
		this.adapter = adapter;
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		ClientUtils.hideKeyboard(adapter.context,parent);
		adapter.toggleSelection(v);
	}
}
