package cn.raldevex.mmbclient.view;

/**
 * 选项选择监听器
 */
public abstract interface OptionSelectListener {
	/**
	 * 选项2被选中事件
	 */
	public abstract void onSecondOptionSelected();

	/**
	 * 选项1被选中事件
	 */
	public abstract void onFirstOptionSelected();
}
