package cn.raldevex.mmbclient.view;

/**
 * 回调边界改变的监听器
 */
public interface OnBoundaryChangedListener {
	/**
	 * 边界已经改变
	 * 
	 * @param isTop topState
	 */
	public void onTitleBarTransparent(boolean isTop);
}
