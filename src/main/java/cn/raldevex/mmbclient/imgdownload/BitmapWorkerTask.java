/*
 * Loads one image off the UI thread and shows it on the view that started it. doInBackground waits
 * while the loader's pauseWork flag is set, tries the disk cache, falls back to processBitmap, and
 * caches any bitmap it gets. onPostExecute shows the result with the loader's fade and reports
 * success or failure to the loader's listener. Views are held weakly, and a view counts only while
 * its drawable still points at this task.
 */
package cn.raldevex.mmbclient.imgdownload;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import com.raldevex.android.async.BackgroundTask;

/**
 * 在后台取得一张图片(先查磁盘缓存，再由processBitmap下载)并显示到视图上
 */
class BitmapWorkerTask extends BackgroundTask<Void, Void, BitmapDrawable> {
	final Object data;
	private final BaseImageLoader loader;
	private final WeakReference<ImageView> imageViewReference;
	private final WeakReference<ImageView> overlayReference;

	BitmapWorkerTask(BaseImageLoader loader, Object data, ImageView imageView, ImageView overlay) {
		this.loader = loader;
		this.data = data;
		this.imageViewReference = new WeakReference<ImageView>(imageView);
		this.overlayReference = new WeakReference<ImageView>(overlay);
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		final String key = String.valueOf(data);
		Bitmap bitmap = null;
		// Blocks until setPauseWork(false) calls notifyAll. The loop checks both conditions again
		// after each wake-up.
		synchronized (loader.pauseWorkLock) {
			while (loader.pauseWork && !isCancelled()) {
				try {
					loader.pauseWorkLock.wait();
				} catch (InterruptedException e) {
				}
			}
		}
		ImageCache cache = loader.getRetainFragment();
		// Each stage rechecks cancellation, view ownership and exitTasksEarly, so stale work skips
		// the slow disk read and download.
		if (cache != null && !isCancelled() && getAttachedImageView() != null && !loader.exitTasksEarly) {
			bitmap = cache.getBitmapFromDiskCache(key);
		}
		if (bitmap == null && !isCancelled() && getAttachedImageView() != null && !loader.exitTasksEarly) {
			bitmap = loader.processBitmap(data);
		}
		BitmapDrawable drawable = null;
		if (bitmap != null) {
			drawable = new BitmapDrawable(loader.resources, bitmap);
			if (cache != null) {
				cache.addBitmapToCache(key, drawable);
			}
		}
		return drawable;
	}

	@Override
	protected void onPostExecute(BitmapDrawable value) {
		// A cancelled or exited task becomes null here, so the listener gets onImageLoadFailed
		// instead of the image.
		if (isCancelled() || loader.exitTasksEarly) {
			value = null;
		}
		final ImageView imageView = getAttachedImageView();
		if (imageView != null) {
			if (value != null) {
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				loader.fadeInDrawable(imageView, value);
			}
			if (loader.listener != null) {
				if (value == null) {
					loader.listener.onImageLoadFailed(imageView, String.valueOf(data));
				} else {
					loader.listener.onImageLoaded(imageView, overlayReference.get(), value.getBitmap(),
							String.valueOf(data));
				}
			}
		}
	}

	/** 视图仍关联本任务时返回视图，否则为null */
	private ImageView getAttachedImageView() {
		final ImageView imageView = imageViewReference.get();
		// A view whose AsyncDrawable now holds a newer task is ignored, so an old URL never draws
		// over a new one.
		if (imageView != null && this == BaseImageLoader.getBitmapWorkerTask(imageView)) {
			return imageView;
		}
		return null;
	}
}
