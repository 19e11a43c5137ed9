/*
 * Runnable that calls the host fragment's showAdWithAnimation each time it runs.
 */
package cn.raldevex.mmbclient.framework;

/**
* 
* 延迟
* 
*/
class DelayedTaskRunnable implements Runnable {
	final MenuFragment  host;

	DelayedTaskRunnable(MenuFragment fragment) {
		host = fragment;
	}

	@Override
	public void run() {
		host.showAdWithAnimation();
		return;
	}
}
