/*
 * Handles image-loader callbacks for a ProductTileView. The key is the ImageView's hashCode
 * followed by the image URL, the same string the tile uses in pendingImages and loadedImages, so
 * hashCode 42 with URL "a.png" gives "42a.png".
 */
package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

/**
 * Same batch rule for ProductTileView: a success removes its key, and an empty pendingImages calls
 * onResult. A failed image keeps its key.
 */
class BatchImageCallbackB implements ImageLoadListener2 {
		final ProductTileView owner;

		BatchImageCallbackB(ProductTileView owner) {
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
				BitmapResourceCache.putWeakView(imageView,imageView.hashCode() + imageUrl, owner.loadedImages);
				if (owner.pendingImages != null) {
					owner.pendingImages.remove(imageView.hashCode() + imageUrl);
				}	
				// The size check runs whether or not remove found the key, so any later success
				// while pendingImages is already empty calls onResult again.
				if (owner.pendingImages != null && owner.pendingImages.size() == 0) {
					if(owner.listener != null){
					   owner.listener.onResult(owner);
					 }
				}
			    	owner.loadImage(imageView.hashCode() + imageUrl);
	        }

		}
	}
