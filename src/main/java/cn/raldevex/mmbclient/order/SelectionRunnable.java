/*
 * Runs CategoryFragment.updateSelectedPosition when the UI thread executes the posted task.
 */
package cn.raldevex.mmbclient.order;

class SelectionRunnable implements Runnable {
	final CategoryFragment fragment;

	SelectionRunnable(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		this.fragment.updateSelectedPosition();
	}
}
