/*
 * Handles thumbnail load results under the key hashCode plus path that ThumbnailGridView
 * registered. A success switches the view to FIT_CENTER, hands it to
 * BitmapResourceCache.putWeakView with sharedImageCache and drops it from loadingViews; a failure
 * leaves it there. Both end in onImageLoaded.
 */
package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

class ThumbnailLoadCallback
			implements
			ImageLoadListener2 {
		final ThumbnailGridView outer;

		ThumbnailLoadCallback(ThumbnailGridView thumbnailGridView) {
			this.outer = thumbnailGridView;
		}

		@Override
		public void getImageFailed(ImageView view, String path) {


			if (null != view) {
				outer.onImageLoaded(view.hashCode()+path);
			}
		}

		@Override
		public void setCurrentBitmap(ImageView view, String path,
				Bitmap bitmap) {

			if (null != view) {
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
				BitmapResourceCache.putWeakView(view, view.hashCode()+path,outer.sharedImageCache);
				if(null != outer.loadingViews){
					outer.loadingViews.remove(view.hashCode()+path);
				}
				outer.onImageLoaded(view.hashCode()+path);
			}
		}
	}
