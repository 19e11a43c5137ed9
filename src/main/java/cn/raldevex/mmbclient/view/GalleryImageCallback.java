/*
 * Image load listener for GalleryLayout. When a bitmap arrives it switches the tile to FIT_CENTER
 * and reapplies the scaled 300-wide size and margins the gallery gives each tile. A failed load
 * does nothing, leaving the tile as built.
 */
package cn.raldevex.mmbclient.view;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

class GalleryImageCallback implements ImageLoadListener2 {
	final GalleryLayout gallery;

	GalleryImageCallback(GalleryLayout galleryLayout) {
		this.gallery = galleryLayout;
	}

	@Override
	public void setCurrentBitmap(ImageView imageView, String url, Bitmap bmp) {

		// Tiles are created with CENTER scaling; FIT_CENTER makes the loaded bitmap fit the tile
		// box.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		// These are the same ClientUtils calls GalleryLayout uses when creating the tile, so the
		// size stays unchanged after loading.
		imageLayoutParams.height = ClientUtils.scaleWidthRatio(300, 300);
		imageLayoutParams.width = ClientUtils.scaleWidth(300);
		imageLayoutParams.leftMargin = ClientUtils.scaleWidth(40);
		imageLayoutParams.topMargin = ClientUtils.scaleHeight(10);
		imageLayoutParams.bottomMargin = ClientUtils.scaleHeight(10);
		imageView.setLayoutParams(imageLayoutParams);
	}

	@Override
	public void getImageFailed(ImageView imageView, String url) {
	}

}
