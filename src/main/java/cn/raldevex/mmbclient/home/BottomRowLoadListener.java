/*
 * Reacts to image loads for the lower row of TwoRowGallery and writes its results straight into
 * the gallery's shared fields. On success it records the size of the first lower bitmap to arrive.
 * Once both rows have a recorded size, it settles the split of screen width between the rows and
 * sizes this view and any parked ones through resizeBitmaps. If the top row has not reported yet,
 * the bitmap is parked in bottomRowBitmaps instead. Either way the view is then cached, dropped
 * from the pending queue and passed to showImage; a failure only calls showImage.
 */
package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener;

class BottomRowLoadListener implements ImageLoadListener {
	final TwoRowGallery owner;

	BottomRowLoadListener(TwoRowGallery owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadFailed(ImageView imageView, String imgUrl) {
		if (imageView != null) {
			owner.showImage(imageView.hashCode() + imgUrl);
		}
	}

	@Override
	public void onLoadSuccess(ImageView imgView, String imgUrl, Bitmap bmp) {
		if (imgView != null) {
			// 调整下面ImageView大小
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			// -1 means no lower bitmap has loaded yet, so only the first one to arrive sets the
			// natural size used for the split.
			if(owner.bottomNaturalWidth == -1) {
				owner.bottomNaturalWidth = bmp.getWidth();
			}

			if(owner.bottomNaturalHeight == -1) {
				owner.bottomNaturalHeight = bmp.getHeight();
			}

			if(owner.topNaturalWidth > 0 && owner.topNaturalHeight > 0 && 
					owner.bottomNaturalWidth > 0 && owner.bottomNaturalHeight > 0) {
				// The split is computed once, by whichever row completes the pair first. Natural
				// widths 600 and 400 with screenWidth 1080 give topScaledWidth 648.
				if(owner.topScaledWidth == 0) {
					float topRatio = (float) owner.topNaturalWidth / (owner.topNaturalWidth + owner.bottomNaturalWidth);
					owner.topScaledWidth = (int)(topRatio * AppState.screenWidth);
					owner.bottomScaledWidth = AppState.screenWidth - ClientUtils.scaleHeight(3) - owner.topScaledWidth;
				}
				
				owner.resizeBitmaps();
				
				// The view is sized from its own bitmap at the shared row width: a 400x300 bitmap
				// at bottomScaledWidth 429 gets height 321 after integer division.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgView.getLayoutParams();
				if(lp != null) {
					int scaledHeight = bmp.getHeight() * owner.bottomScaledWidth / bmp.getWidth();
	        	    lp.width = owner.bottomScaledWidth;
	        	    lp.height = scaledHeight;
				}
			} else if (owner.topNaturalWidth == -1 && owner.topNaturalHeight == -1 && 
					owner.bottomNaturalWidth > 0 && owner.bottomNaturalHeight > 0) {
				// The top row has no size yet, so the split is unknown; resizeBitmaps sizes this
				// view later, when a top load completes the pair.
				if(owner.bottomRowBitmaps != null) {
					owner.bottomRowBitmaps.put(imgView, bmp);
				}
			}
			// Keys are the view's hashCode followed by the URL, matching how TwoRowGallery filled
			// bottomRowImages; loadPendingImages skips keys found in cachedImages.
			BitmapResourceCache.putWeakView(imgView, imgView.hashCode() + imgUrl, owner.cachedImages);
			
			if(owner.bottomRowImages != null) {
				// Removing the key keeps a later loadPendingImages call from requesting it again;
				// on failure the key stays queued.
				owner.bottomRowImages.remove(imgView.hashCode() + imgUrl);
			}

			owner.showImage(imgView.hashCode() + imgUrl);
		}
		
	}
}
