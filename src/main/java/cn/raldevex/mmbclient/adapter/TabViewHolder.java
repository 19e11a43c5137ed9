/*
 * Keeps a filter tab's label view as its row tag.
 */
package cn.raldevex.mmbclient.adapter;

import android.widget.TextView;

class TabViewHolder {
	TextView label;

	final FilterTabAdapter adapter;

	TabViewHolder(FilterTabAdapter adapter) {
		this.adapter = adapter;
	}
}
