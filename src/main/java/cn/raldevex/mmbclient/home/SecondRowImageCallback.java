/*
 * Handles load outcomes for second-row images of ImageRowsView. Success and failure both rebuild
 * the map key from the image's hash code and the received key, in the same form setupRows used
 * when it put the image into secondRowImages.
 */
package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener;

/**
 * image loading callback for second row image
 */
class SecondRowImageCallback implements ImageLoadListener {

	final ImageRowsView imageRowsView;

	SecondRowImageCallback(ImageRowsView imageRowsView) {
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
			//reset image view scale type
			image.setScaleType(ImageView.ScaleType.FIT_XY);
            imageRowsView.resizeImage(image, bitmap);
			// Adding the view to loadedRefs and removing it from secondRowImages keeps
			// loadPendingImages from fetching this image a second time.
			BitmapResourceCache.putWeakView(image, image.hashCode() + key, imageRowsView.loadedRefs);
			if (imageRowsView.secondRowImages != null) {
                imageRowsView.secondRowImages.remove(image.hashCode() + key);
			}
            imageRowsView.loadImage(image.hashCode() + key);
		}
	}
	
}
