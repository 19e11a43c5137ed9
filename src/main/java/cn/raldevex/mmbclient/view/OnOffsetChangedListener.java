package cn.raldevex.mmbclient.view;

/**
 * 偏移量改变监听器
 */
public interface OnOffsetChangedListener {
	/**
	 * 偏移量改变
	 * 
	 * @param offset 偏移量
	 */
	public void onOffsetChanged(int offset);
}
