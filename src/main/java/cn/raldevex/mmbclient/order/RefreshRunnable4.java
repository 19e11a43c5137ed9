package cn.raldevex.mmbclient.order;

class RefreshRunnable4 implements Runnable {
    final UserCenterFragment owner;

    RefreshRunnable4(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.syncPlaceholder();
    }
}
