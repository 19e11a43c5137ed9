/*
 * Runnable that calls UserCenterFragment.syncPlaceholder, so that call can be posted to run later.
 */
package cn.raldevex.mmbclient.order;

class SelectUserCenterMenuRunnable implements Runnable {
    final UserCenterFragment owner;

    SelectUserCenterMenuRunnable(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.syncPlaceholder();
    }
}
