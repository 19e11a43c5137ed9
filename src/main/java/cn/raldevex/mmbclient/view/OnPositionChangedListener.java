package cn.raldevex.mmbclient.view;

/**
 * 位置改变监听
 */
public interface OnPositionChangedListener {
	/**
	 * 位置改变时触发
	 * @param position 当前位置
	 * */
	public void onPositionChanged(int position);
}
