/*
 * Runnable that passes the stored netState to the current page's performMenuClick, then asks
 * AppActivityStack to finish the other activities. With no current page the click is skipped, but
 * the finishing still runs.
 */
package cn.raldevex.mmbclient.page;

import cn.raldevex.mmbclient.framework.AppActivityStack;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;

class FrameworkStopRunnable implements Runnable {
	final BaseActivity activity;
	final int netState;

	FrameworkStopRunnable(BaseActivity activity, int netState) {
		this.activity = activity;
		this.netState = netState;
	}

	public void run() {
		MenuFragment currentMenuFragment = ClientUtils.getCurrentPage();
		if (currentMenuFragment != null) {
			currentMenuFragment.performMenuClick(netState);
		}
		AppActivityStack.getInstance().finishOthers();
	}
}
