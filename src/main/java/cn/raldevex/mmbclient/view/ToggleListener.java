package cn.raldevex.mmbclient.view;

/**
 * WIFI状态改变事件监听器
 *
 */
public interface ToggleListener {
	/**
	 * 第一项发生改变
	 */
	public void onFirstToggled();
	
	/**
	 * 第二项发生改变
	 */
	public void onSecondToggled();
	
}
