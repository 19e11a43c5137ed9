/*
 * Receives image-load results for first-row images of ImageRowsView and keeps that view's maps in
 * step with them. Both outcomes rebuild the map key as the image's hash code followed by the
 * received key, which is the same form used when the image was registered in setupRows.
 */
package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener;

/**
 * image loading callback for first row image
 */
class FirstRowImageCallback implements ImageLoadListener {

	final ImageRowsView imageRowsView;

	FirstRowImageCallback(ImageRowsView imageRowsView) {
		this.imageRowsView = imageRowsView;
	}

	@Override
	public void onLoadFailed(final ImageView image, String key) {
		if (image != null) {
			imageRowsView.loadImage(image.hashCode() + key);
		}
	}

	@Override
	public void onLoadSuccess(final ImageView image, String key, final Bitmap bitmap) {
		if (image != null) {
			//reset scale type of image view
			image.setScaleType(ImageView.ScaleType.FIT_XY);
            imageRowsView.resizeImage(image, bitmap);
			// Recording the view in loadedRefs and dropping it from firstRowImages means
			// loadPendingImages will not request this image again.
			BitmapResourceCache.putWeakView(image, image.hashCode() + key, imageRowsView.loadedRefs);
			if (imageRowsView.firstRowImages != null) {
                imageRowsView.firstRowImages.remove(image.hashCode() + key);
			}
            imageRowsView.loadImage(image.hashCode() + key);
		}
	}
	
}
