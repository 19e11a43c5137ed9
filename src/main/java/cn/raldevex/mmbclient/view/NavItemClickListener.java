package cn.raldevex.mmbclient.view;

/**
 * Called with the item index whenever a nav item activates, from a tap or from activate().
 */
public interface NavItemClickListener {
	/**
	 * 处理条目点击事件
	 * @param idx 条目的索引
	 */
	public void onItemClick(int idx);
}
