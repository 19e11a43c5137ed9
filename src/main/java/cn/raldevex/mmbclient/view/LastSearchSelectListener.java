package cn.raldevex.mmbclient.view;

/**
 * Told when a last-search chip of the list header is tapped, with the filter id and value.
 */
public interface LastSearchSelectListener {
	/**
	 * 选择监听函数
	 * @param position 选择的项目位置
	 * @param value 选择的项目值
	 */
	public void onItemSelected(int position, String value);
}
