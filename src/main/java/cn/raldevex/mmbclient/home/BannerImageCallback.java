/*
 * Handles banner image load results for the view's hash code followed by the path, the same keys
 * BannerView queues in pendingImages. Both outcomes end with bannerView.loadImage for that key. A
 * success also records the view through putWeakView and removes it from pendingImages.
 */
package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener;

class BannerImageCallback implements ImageLoadListener {
	final BannerView bannerView;

	BannerImageCallback(BannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public void onLoadFailed(ImageView imageView, String path) {
		if (imageView != null) {
			bannerView.loadImage(imageView.hashCode() + path);
		}
	}

	@Override
	public void onLoadSuccess(ImageView imageView, String path, Bitmap bitmap) {
		if (imageView != null) {
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Only the first loaded bitmap sizes the views, at full screen width with the bitmap's
			// aspect ratio. For example, 1080×405 on a 720-wide screen gives 405*720/1080 = 270.
			// Later images keep that height.
			if (bannerView.sizeSet == false) {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				int displayWidth = AppState.screenWidth;
				int displayHeight = (int) ((float) height * displayWidth / width);
				imageView.getLayoutParams().width = displayWidth;
				imageView.getLayoutParams().height = displayHeight;
				bannerView.pager.getLayoutParams().height = displayHeight;

				bannerView.sizeSet = true;
			}
			BitmapResourceCache.putWeakView(imageView, imageView.hashCode()
					+ path, bannerView.loadedImages);

			if (bannerView.pendingImages != null) {
				bannerView.pendingImages.remove(imageView.hashCode() + path);
			}
			bannerView.loadImage(imageView.hashCode() + path);

		}
	}
}
