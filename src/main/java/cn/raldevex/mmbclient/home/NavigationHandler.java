/*
 * Delivers on the Looper of its creating thread, turning message type 1 into
 * NavigationBar.scrollToItem(arg1) and ignoring other types.
 */
package cn.raldevex.mmbclient.home;

import android.os.Handler;
import android.os.Message;

class NavigationHandler extends Handler {

	final NavigationBar navigationBar;

	NavigationHandler(NavigationBar navigationBar) {
		super();
		this.navigationBar = navigationBar;
	}

	@Override
	public void handleMessage(Message msg) {
		int type = msg.what;
		int activeIndex = msg.arg1;
		if(type == 1){
			navigationBar.scrollToItem(activeIndex);
		}
	}
	
}
