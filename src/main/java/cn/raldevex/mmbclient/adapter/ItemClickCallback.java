/*
 * Receives the adapter position of a tapped row from GoodsClickListener.
 */
package cn.raldevex.mmbclient.adapter;

public interface ItemClickCallback {
	void onItemClick(int position);
}
