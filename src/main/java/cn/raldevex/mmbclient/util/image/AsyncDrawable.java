package cn.raldevex.mmbclient.util.image;

import android.graphics.drawable.BitmapDrawable;

import cn.raldevex.mmbclient.page.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Placeholder shown while a LoadImageTask runs. It draws the default image and holds only a weak
 * link to its task.
 */
@SuppressWarnings("deprecation")
class AsyncDrawable extends BitmapDrawable {

	private final WeakReference<LoadImageTask> taskRef;

	public AsyncDrawable(LoadImageTask bitmapWorkerTask) {
		// Needs ImageLoader3.init to have set resources.
		super(ImageLoader3.resources, BaseActivity.mDefaultImgBitmap);
		taskRef = new WeakReference<LoadImageTask>(bitmapWorkerTask);
	}

	public LoadImageTask getTask() {
		return taskRef.get();
	}
}
