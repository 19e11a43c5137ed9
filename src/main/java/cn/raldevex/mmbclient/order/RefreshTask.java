/*
 * Wraps a call to owner.refreshCurrentPage in a Runnable.
 */
package cn.raldevex.mmbclient.order;

class RefreshTask implements Runnable {
	final EarlyGrabFragment owner;

	RefreshTask(EarlyGrabFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refreshCurrentPage();
	}
}
