/*
 * Callback pair told which of two dialog options was chosen.
 */
package cn.raldevex.mmbclient.view;

public interface ChoiceActionListener {

	/**
	 * 左边按钮action
	 */
	public void onLeftChosen();
	
	/**
	 * 右边按钮action
	 */
	public void onRightChosen();
}
