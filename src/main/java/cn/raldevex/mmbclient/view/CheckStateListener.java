package cn.raldevex.mmbclient.view;

/**
 * Receives check-state changes for the hot list, history list and select-all.
 */
public interface CheckStateListener {
	
	void onHotCheckChanged(boolean val);
	
	void onHisCheckChanged(boolean val);
	
	void onAllCheckChanged(boolean isAllselected);
}
