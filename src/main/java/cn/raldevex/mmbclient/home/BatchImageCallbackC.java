/*
 * Another tile batch listener: on each successful load it records the ImageView in the tile's
 * loadedImages through BitmapResourceCache, clears its key from pendingImages, reports the tile
 * once nothing is pending, and then hands the key to the tile's loadImage.
 */
package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

/**
 * Batch completion for ProductTileView: onResult fires once a success empties pendingImages. A failure
 * leaves its key, so the batch never completes from here.
 */
class BatchImageCallbackC implements ImageLoadListener2 {
	    final ProductTileView owner;

		BatchImageCallbackC(ProductTileView owner) {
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
				// A null pendingImages never triggers onResult, because both the removal and the
				// emptiness test are skipped.
				if (owner.pendingImages != null && owner.pendingImages.size() == 0) {
					if(owner.listener != null){
						owner.listener.onResult(owner);
					}
				}
			    	// This runs after the batch check, and loadImage is reached on success and on
			    	// failure alike.
			    	owner.loadImage(imageView.hashCode() + imageUrl);
	        }
		}
}
