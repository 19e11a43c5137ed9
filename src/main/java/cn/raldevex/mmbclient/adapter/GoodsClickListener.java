/*
 * Row click listener that remembers the position it was built with. It forwards that position to
 * the adapter's item click callback when one is set.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;

/**
 * 项目点击监听
 */
class GoodsClickListener implements View.OnClickListener {

	final int position;
	final GoodsListAdapter adapter;

	GoodsClickListener(GoodsListAdapter listAdapter, int position) {
		this.adapter = listAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The callback is read at click time, so one set after binding still receives the click.
		if (this.adapter.itemClickListener != null) {
			this.adapter.itemClickListener.onItemClick(this.position);
		}
	}
}
