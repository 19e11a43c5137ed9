/*
 * Placeholder that draws BaseActivity.mDefaultImgBitmap and holds its LoadTask weakly, so
 * ImageLoader.getTask can find a view's pending task through the drawable without keeping the task
 * alive.
 */
package cn.raldevex.mmbclient.util.image;

import android.graphics.drawable.BitmapDrawable;

import cn.raldevex.mmbclient.page.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Used internally. A weak-referenced placeholder drawable image.
 */
class LoadingDrawable extends BitmapDrawable {
    private final WeakReference<LoadTask> taskRef;

    public LoadingDrawable(LoadTask task) {
        super(ImageLoader.resources, BaseActivity.mDefaultImgBitmap);
        taskRef = new WeakReference<LoadTask>(task);
    }

    public LoadTask getTask() {
        return taskRef.get();
    }
}
