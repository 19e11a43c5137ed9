/*
 * Row tag for FilterAdapter that holds the cell's text view.
 */
package cn.raldevex.mmbclient.adapter;

import android.widget.TextView;

class FilterViewHolder {
	final FilterAdapter adapter;

	FilterViewHolder(FilterAdapter adapter) {
		this.adapter = adapter;
	}

	TextView textView;

}
