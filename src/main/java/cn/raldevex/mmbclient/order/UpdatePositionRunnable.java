/*
 * When run, calls updateCurrentPosition on the home fragment and keeps no state of its own.
 */
package cn.raldevex.mmbclient.order;

class UpdatePositionRunnable implements Runnable {
    final HomeFragment fragment;

    UpdatePositionRunnable(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        fragment.updateCurrentPosition();
    }
}
