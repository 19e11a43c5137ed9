/*
 * Switches a successfully loaded image view to center-crop scaling. A failed load does nothing, so
 * the view keeps whatever it showed before.
 */
package cn.raldevex.mmbclient.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

class EvaluateImageCallback implements ImageLoadListener2 {

	final CustomEvaluateLayout layout;
	
	EvaluateImageCallback(CustomEvaluateLayout target) {
		this.layout = target;
	}
	
	@Override
	public void getImageFailed(ImageView imageView, String imagePath) {
		
	}

	@Override
	public void setCurrentBitmap(ImageView imageView, String imagePath,
			Bitmap bitmap) {
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}
}
