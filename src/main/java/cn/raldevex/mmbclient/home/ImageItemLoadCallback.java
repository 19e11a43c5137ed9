/*
 * Receives image-load results for the large image of ImageItemView. On success it switches the
 * image to FIT_CENTER, records it in the shared imageRefs map and removes it from pendingImages,
 * so later loadPendingImages calls skip it. The key is rebuilt as the image's hash code plus the
 * received key, matching the form used at registration.
 */
package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

class ImageItemLoadCallback implements ImageLoadListener2 {

	final ImageItemView imageItemView;

	ImageItemLoadCallback(ImageItemView imageItemView) {
		this.imageItemView = imageItemView;
	}

	@Override
	public void getImageFailed(final ImageView image, String key) {
		if (image != null) {
            imageItemView.loadImage(image.hashCode() + key);
		}
	}

	@Override
	public void setCurrentBitmap(final ImageView image, String key, final Bitmap bitmap) {
		if (image != null) {
			//reset image scale type
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            BitmapResourceCache.putWeakView(image, image.hashCode() + key, imageItemView.imageRefs);
			if (imageItemView.pendingImages != null) {
                imageItemView.pendingImages.remove(image.hashCode() + key);
			}
            imageItemView.loadImage(image.hashCode() + key);
		}
	}
	
}
