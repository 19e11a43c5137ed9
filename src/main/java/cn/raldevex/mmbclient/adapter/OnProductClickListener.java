/*
 * Receives the adapter position of a product row that was clicked.
 */
package cn.raldevex.mmbclient.adapter;

public interface OnProductClickListener {

	public void onItemClick(int position);
}
