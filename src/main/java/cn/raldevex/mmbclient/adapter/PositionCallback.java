/*
 * Callback interface that reports a newly selected page position.
 */
package cn.raldevex.mmbclient.adapter;

public interface PositionCallback {
	public void onPageChanged(int position);

}
