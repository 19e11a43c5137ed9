package cn.raldevex.mmbclient.view;

/**
 * Told by CustomScrollView where its scroll position stands: off the top, past the middle, at the
 * bottom.
 */
public interface CheckStateListener {
	
	void onShareVisible(boolean val);
	
	void onTabBarFloat(boolean val);
	
	void onPriceBarVisible(boolean val);
}
