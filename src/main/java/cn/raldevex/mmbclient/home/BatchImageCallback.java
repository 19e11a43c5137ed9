package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

/**
 * Tracks a batch for ProductTileView: onResult fires when a success leaves pendingImages empty. A
 * failure never removes its key, so it holds the batch open.
 */
class BatchImageCallback implements ImageLoadListener2 {
		final ProductTileView owner;

		BatchImageCallback(ProductTileView owner) {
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
				// Checked after the removal so that the last success triggers it. A later success
				// while the set is already empty fires it again.
				if (owner.pendingImages != null && owner.pendingImages.size() == 0) {
					if(owner.listener != null){
						owner.listener.onResult(owner);
					}
				}
			    	owner.loadImage(imageView.hashCode() + imageUrl);
	        }
		}
	}
