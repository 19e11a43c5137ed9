package cn.raldevex.mmbclient.adapter;

import android.widget.TextView;

/**
 * ViewHolder for sort menu items.
 */
class SortItemHolder {

	/**
	 * Keeps the adapter it was made for. Only textView is read back in getView.
	 */
	final SortMenuAdapter owner;

	TextView textView;

	SortItemHolder(SortMenuAdapter owner) {
		this.owner = owner;
	}
}
