/*
 * Listener interface with one no-argument trigger method that returns nothing.
 */
package cn.raldevex.mmbclient.view;

public interface ActionListener {
	
	void onTrigger();
}
