package cn.raldevex.mmbclient.view;

/**
 * Callback for switching tabs and for paging inside a single tab.
 */
public interface TabListener {
	/**
	 * 页签切换时触发的函数
	 * @param index 页签的索引
	 */
	public void onTabChanged(int index);
	/**
	 * 某个页签的分页变化时触发的函数
	 * @param tabIndex 页签的索引
	 * @param pageIndex 分页的索引
	 */
	public void onTabPageChanged(int tabIndex, int pageIndex);
}
