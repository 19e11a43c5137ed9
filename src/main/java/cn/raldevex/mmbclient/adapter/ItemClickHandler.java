/*
 * Click listener for one product row. On a click it passes its stored position to the adapter's
 * listener, which it reads at click time, and it does nothing when no listener is set.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;

class ItemClickHandler implements View.OnClickListener {

	final ProductRowAdapter adapter;
	final int position;
	
	ItemClickHandler(ProductRowAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	
	@Override
	public void onClick(View v) {
		
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(position);
		}
	}
	
	
}
