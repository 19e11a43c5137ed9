/*
 * Scrolls the bar's HorizontalScrollView to x = index * itemWidth, reading itemWidth at the moment
 * it runs.
 */
package cn.raldevex.mmbclient.home;

class ScrollToItemRunnable implements Runnable {

	final NavigationBar navigationBar;
	final int index;

	ScrollToItemRunnable(NavigationBar navigationBar, int index) {
		this.navigationBar = navigationBar;
		this.index = index;
	}

	@Override
	public void run() {
		navigationBar.scrollView.smoothScrollTo(index * navigationBar.itemWidth, 0);
		navigationBar.scrollView.invalidate();
	}

}
