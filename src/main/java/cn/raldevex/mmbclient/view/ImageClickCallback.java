/*
 * Image-load listener for ShakeDialog's product image. A loaded bitmap switches the ImageView to
 * FIT_CENTER scaling, and a failed load changes nothing.
 */
package cn.raldevex.mmbclient.view;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

class ImageClickCallback implements ImageLoadListener2 {
	final ShakeDialog dialog;
	
	ImageClickCallback(ShakeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void setCurrentBitmap(ImageView iv, String url, Bitmap bitmap) {
		iv.setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public void getImageFailed(ImageView iv, String url) {

	}
}
