/*
 * ActivityItemView calls onItemPressed first, then onTagSelected with its tag.
 */
package cn.raldevex.mmbclient.view;

public interface ItemClickListener {
	
	public void onTagSelected(String tag);
	
	public void onItemPressed();
}
