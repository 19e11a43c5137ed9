/*
 * Receives image-load results for a CustomAnimationLayout. A loaded bitmap is cropped to a round
 * image and set on the view. When loading fails or the bitmap is null, the layout is told to load
 * its default head instead.
 */
package cn.raldevex.mmbclient.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.ichat.view.ToCircle;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

/**
 * AnimationImageCallback.java 
 * The callback implementation for loading images of animation view.
 */
class AnimationImageCallback implements ImageLoadListener2 {

	final CustomAnimationLayout layout;
	
	AnimationImageCallback(CustomAnimationLayout target) {
		this.layout = target;
	}
	
	@Override
	public void getImageFailed(ImageView imageView, String imagePath) {
		layout.loadDefaultHead();
	}

	@Override
	public void setCurrentBitmap(ImageView imageView, String imagePath,
			Bitmap bitmap) {
		// A result is applied only while the view's tag still equals the loaded path, so results
		// for a path that is no longer on the view are dropped.
		if (imageView.getTag() != null
				&& imagePath != null
				&& imageView.getTag().equals(imagePath)) {
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			Bitmap canvasBitmap = ToCircle.toRoundBitmap(bitmap,
					ClientUtils.scaleWidth(90),
					ClientUtils.scaleWidthRatio(90, 90));
			if (canvasBitmap != null) {
				imageView.setImageBitmap(canvasBitmap);
			}
		}
		// This check runs whatever the tag check decided.
		if (bitmap == null) {
			layout.loadDefaultHead();
		}
	}
}
