/*
 * Runnable posted by the empty-cart fragment that calls that fragment's verifyActivity when it
 * runs.
 */
package cn.raldevex.mmbclient.order;

class LayoutRefreshTask implements Runnable {
	final EmptyCartFragment owner;
	LayoutRefreshTask(EmptyCartFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.verifyActivity();
	}
}
