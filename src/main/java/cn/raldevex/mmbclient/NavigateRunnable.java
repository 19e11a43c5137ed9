/*
 * Starts the menu data load when run; this is the same load the reconnect button repeats.
 */
package cn.raldevex.mmbclient;

class NavigateRunnable implements Runnable {
    final SplashPageActivity activity;

    NavigateRunnable(SplashPageActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        activity.mNavigateData.load();
    }
}
