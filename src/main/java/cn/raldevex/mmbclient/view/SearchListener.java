/*
 * Callbacks from the search view: the query text after each change, and a clear action.
 */
package cn.raldevex.mmbclient.view;

public interface SearchListener {
	public void onQueryChanged(String query);
	public void onClear();
}
