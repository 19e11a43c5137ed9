/*
 * Scrolls the nav strip to currentIndex times navItemWidth, using the values current when it runs
 * rather than when it was posted.
 */
package cn.raldevex.mmbclient.order;

class ScrollToNavRunnable implements Runnable {
    final AdvanceGrabFragment fragment;

    ScrollToNavRunnable(AdvanceGrabFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        fragment.navScroll.smoothScrollTo(fragment.currentIndex * fragment.navItemWidth, 0);
    }
}
