package cn.raldevex.mmbclient.util.image;

/**
 * Listener to notify that an operation has finished.
 */
public interface OnFinishedListener {

    /**
     * Called when the operation has finished.
     */
    void onFinished();
}
