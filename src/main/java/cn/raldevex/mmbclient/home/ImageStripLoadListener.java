/*
 * Reacts to ImageStripView image loads, keyed by the ImageView's hashCode followed by its URL; a
 * failure only passes the key to loadImage.
 */
package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

class ImageStripLoadListener implements ImageLoadListener2 {
		final ImageStripView owner;

		ImageStripLoadListener(ImageStripView owner) {
			this.owner = owner;
		}

		@Override
		public void getImageFailed(ImageView imageView, String imageUrl) {
			     if(imageView != null){
			        	owner.loadImage(imageView.hashCode() + imageUrl);
			     }
		}

		@Override
		public void setCurrentBitmap(ImageView imageView, String imageUrl,
				Bitmap currentBitmap) {
				if(imageView != null){
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);	
	            // After a success the view is recorded in weakImageViews and dropped from
	            // loadedImages, so a later refreshImages does not request it again.
	            BitmapResourceCache.putWeakView(imageView,imageView.hashCode() + imageUrl, owner.weakImageViews);
				if(owner.loadedImages != null){
					owner.loadedImages.remove(imageView.hashCode() + imageUrl);
				}
				owner.loadImage(imageView.hashCode() + imageUrl);
	           }
		}
	}
