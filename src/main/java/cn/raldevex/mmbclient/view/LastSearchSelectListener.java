package cn.raldevex.mmbclient.view;

/**
 * Callback reporting the chosen item by both its position and its value.
 */
public interface LastSearchSelectListener {
	/**
	 * 选择监听函数
	 * @param position 选择的项目位置
	 * @param value 选择的项目值
	 */
	public void onItemSelected(int position, String value);
}
