package cn.raldevex.mmbclient.view;

/**
 * 内联选择器选项改变事件监听器
 */
public interface SelectionListener {
	/**
	 * 分页选项改变时触发的方法<br>
	 * @param lastPageNumber 上次选择的分页编号
	 * @param currentPageNumber 本次选择的分页编号
	 */
	public void onPositionChanged(int lastPageNumber, int currentPageNumber);
	/**
	 * 选择项确定时触发的方法
	 * @param leftContent 左边的选择项
	 * @param rightContent 右边的选择项
	 */
	public void onTextChanged(String leftContent, String rightContent);
}
