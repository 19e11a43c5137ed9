/*
 * Posted on the loading image view to start the dialog's frame animation when the queued task
 * runs.
 */
package cn.raldevex.mmbclient.view;

class LoadingAnimationStarter implements Runnable {
    final LoadingDialog dialog;

    LoadingAnimationStarter(LoadingDialog loadingdialog) {
        dialog = loadingdialog;
    }

    @Override
    public void run() {
        dialog.frameAnimation.start();
    }
}
