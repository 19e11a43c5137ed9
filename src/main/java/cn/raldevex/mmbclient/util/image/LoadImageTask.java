/*
 * Downloads one image on a worker thread through TaggedImageLoader.downloadBitmap, then either
 * caches it and applies it to the view or shows the empty placeholder. The view is held weakly. A
 * result is applied only while the view's AsyncDrawable still points at this task, and a failure
 * is shown only while the view's tag equals the url.
 */
package cn.raldevex.mmbclient.util.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.raldevex.android.async.BackgroundTask;

import java.lang.ref.WeakReference;

class LoadImageTask extends BackgroundTask {

	private final WeakReference<ImageView> imageViewRef;
	private int width, height;
	String url;
	final TaggedImageLoader loader;
	private ImageView imageView;

	public LoadImageTask(TaggedImageLoader loader, ImageView imageView, int width, int height) {
		this.loader = loader;
		this.imageViewRef = new WeakReference<ImageView>(imageView);
		this.width = width;
		this.height = height;
	}

	protected Bitmap loadBitmap(String... params) {
		// url is set here on the worker thread, and checkNeedLoad reads it to skip reloading the
		// same name.
		url = params[0];
		Bitmap bitmap = loader.downloadBitmap(url, width, height);
		return bitmap;
	}

	@Override
	protected void onPostExecute(Object bitmap) {
		deliverBitmap((Bitmap) bitmap);
	}

	// Runs on the worker thread
	@Override
	protected Object doInBackground(Object[] params) {
		return loadBitmap((String) params[0]);
	}

	protected void deliverBitmap(Bitmap bitmap) {
		// A cancelled task is handled as a failure, so its result is neither cached nor shown.
		if (isCancelled()) {
			bitmap = null;
		}
		if (bitmap == null && imageViewRef != null) {
			final ImageView imageView = imageViewRef.get();
			if (imageView != null && imageView.getTag() != null && imageView.getTag().equals(url)) {
				ImageDefaults.setEmptyPlaceholder(TaggedImageLoader.appContext, imageView);
				if (loader.callback != null)
					loader.callback.onLoadFailed(imageView, url);
			}
		} else {
			loader.putBitmapToCache(url, bitmap);
			if (imageViewRef != null) {
				ImageView imageView = imageViewRef.get();
				// Skips a view that has since been given another task or drawable, or has been
				// collected; the bitmap stays cached.
				if (this == TaggedImageLoader.getLoadTask(imageView)) {
					loader.applyBitmap(imageView, bitmap, url, false);
					if (loader.displayMode == 1) {
						imageView.setBackgroundColor(Color.parseColor("#00000000"));
					} else if (loader.displayMode == 2) {

					} else if (loader.displayMode == 3) {
						imageView.setBackgroundColor(Color.parseColor("#00000000"));
					} else if (loader.displayMode == 4) {
						loader.resizeView(bitmap, imageView, width);
					} else {
						imageView.setBackgroundColor(Color.parseColor("#00000000"));
					}
					if (loader.callback != null)
						loader.callback.onLoadSucceeded(imageView, url, bitmap);
					if (loader.callback2 != null) {
						loader.callback2.onImageLoaded(imageView, this.imageView, url, bitmap);
					}
				}
			}
		}
	}

}
