/*
 * Placeholder drawable showing a default bitmap while weakly holding the LoadBitmapTask bound to
 * its view, so ImageLoader2.getLoadTask can find it.
 */
package cn.raldevex.mmbclient.util.image;

import android.graphics.drawable.BitmapDrawable;

import cn.raldevex.mmbclient.page.BaseActivity;

import java.lang.ref.WeakReference;

class TaskDrawable extends BitmapDrawable
{
    private final WeakReference<LoadBitmapTask> taskRef;

    public TaskDrawable(final LoadBitmapTask loadTask)
    {
        super(ImageLoader2.resources, BaseActivity.mDefaultImgBitmap);
        taskRef = new WeakReference<LoadBitmapTask>(loadTask);
    }
    
    /**
     * Any int selects the chat default bitmap; loadImage uses this for mode 7.
     */
    public TaskDrawable(final LoadBitmapTask loadTask,int isChat)
    {
        super(ImageLoader2.resources, BaseActivity.mDefaultIChatBitmap);
        taskRef = new WeakReference<LoadBitmapTask>(loadTask);
    }

    public LoadBitmapTask getTask()
    {
        // Null once the task has been collected.
        return taskRef.get();
    }
}
