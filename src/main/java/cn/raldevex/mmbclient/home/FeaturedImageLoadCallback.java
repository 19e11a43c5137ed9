/*
 * Receives image-load results for FeaturedImagesView under the key view hashCode plus path, the
 * same key its addImage registered. A success removes the view from loadingViews and recomputes
 * its column's height from the bitmap. Once all three heights are known, it stretches the shorter
 * side to match the taller. Success and failure both end in onImageLoaded.
 */
package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

class FeaturedImageLoadCallback
			implements
				ImageLoadListener2 {
		final FeaturedImagesView outer;

		FeaturedImageLoadCallback(FeaturedImagesView featuredBigImages) {
			this.outer = featuredBigImages;
		}

		@Override
		public void getImageFailed(ImageView view, String path) {


			// The view is not removed from loadingViews here, so a later reloadPendingImages can
			// request it again.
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
				// 计算布局高度
				if (view.getParent() == outer.middleColumn) {
					// Keeps the bitmap's aspect ratio at the column's scaled width; e.g. a 400x200
					// bitmap gives half of scaleWidth(652).
					outer.middleColumnHeight = ClientUtils.scaleWidth(652)
							* bitmap.getHeight() / bitmap.getWidth();
				} else if (view.getParent() == outer.rightColumn) {
					int height = ClientUtils.scaleWidth(325)
							* bitmap.getHeight() / bitmap.getWidth();
					// Two images share this row, so it keeps the taller of their heights.
					if (height > outer.rightColumnHeight) {
						outer.rightColumnHeight = height;
					}
				} else if (view.getParent() == outer.leftColumn) {
					outer.leftColumnHeight = ClientUtils.scaleWidth(427) * bitmap.getHeight()
							/ bitmap.getWidth();
				}
				
				// 最终根据高度设置布局参数
				if (outer.largeImage != null && outer.middleColumnHeight > 0
						&& outer.rightColumnHeight > 0 && outer.leftColumnHeight > 0) {
					// Example: left 600, middle 200 and right 300 give 500, which is less than
					// 600, so the small images below get height 400; with left 400 the large image
					// would instead be stretched to 500. Equal sums change nothing.
					if (outer.middleColumnHeight + outer.rightColumnHeight > outer.leftColumnHeight) {
						outer.largeImage
								.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT,
										outer.middleColumnHeight + outer.rightColumnHeight));
						outer.largeImage
								.setScaleType(ImageView.ScaleType.FIT_XY);
					}
				}
				if (outer.smallImageTop != null && outer.middleColumnHeight > 0
						&& outer.rightColumnHeight > 0 && outer.leftColumnHeight > 0) {
					if (outer.middleColumnHeight + outer.rightColumnHeight < outer.leftColumnHeight) {
						outer.smallImageTop.setLayoutParams(new LinearLayout.LayoutParams(ClientUtils.scaleWidth(325),outer.leftColumnHeight
								- outer.middleColumnHeight));
						outer.smallImageTop
								.setScaleType(ImageView.ScaleType.FIT_XY);
					if (outer.smallImageBottom != null) {
						outer.smallImageBottom.setLayoutParams(new LinearLayout.LayoutParams(ClientUtils.scaleWidth(325),
								outer.leftColumnHeight - outer.middleColumnHeight));
						outer.smallImageBottom
								.setScaleType(ImageView.ScaleType.FIT_XY);
					}
				}
				}
				outer.onImageLoaded(view.hashCode()+path);

			}
		}
	}
