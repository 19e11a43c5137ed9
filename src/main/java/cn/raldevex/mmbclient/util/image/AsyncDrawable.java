/*
 * Shows the default image while a LoadImageTask runs, holding that task weakly so
 * TaggedImageLoader.getLoadTask can recover it from a view.
 */
package cn.raldevex.mmbclient.util.image;

import android.graphics.drawable.BitmapDrawable;

import cn.raldevex.mmbclient.page.BaseActivity;

import java.lang.ref.WeakReference;

@SuppressWarnings("deprecation")
class AsyncDrawable extends BitmapDrawable {

	private final WeakReference<LoadImageTask> taskRef;

	public AsyncDrawable(LoadImageTask bitmapWorkerTask) {
		// Needs TaggedImageLoader.init to have set resources.
		super(TaggedImageLoader.resources, BaseActivity.mDefaultImgBitmap);
		taskRef = new WeakReference<LoadImageTask>(bitmapWorkerTask);
	}

	public LoadImageTask getTask() {
		// Null once the task has been collected.
		return taskRef.get();
	}
}
