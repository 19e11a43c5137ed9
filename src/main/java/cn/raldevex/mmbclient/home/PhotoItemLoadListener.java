/*
 * Handles load results for the single image of PhotoItemView. On success it sizes the view to the
 * full screen width at the bitmap's aspect ratio, caches it under its queue key, drops it from
 * pendingImages and calls showImage. On failure it only calls showImage, so the entry stays
 * queued.
 */
package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

class PhotoItemLoadListener implements ImageLoadListener2 {
	final PhotoItemView owner;

	PhotoItemLoadListener(PhotoItemView owner) {
		this.owner = owner;
	}

	@Override
	public void getImageFailed(ImageView imageView, String imgUrl) {
		if (imageView != null) {
			owner.showImage(imageView.hashCode() + imgUrl);
		}
	}

	@Override
	public void setCurrentBitmap(ImageView imgView, String imgUrl, Bitmap bmp) {
		if (imgView != null) {
			// 调整ImageView大小
			imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgView.getLayoutParams();
			lp.width = AppState.screenWidth;
			// Height keeps the bitmap's aspect: an 800x600 bitmap at screenWidth 1080 gives 810.
			lp.height = bmp.getHeight() * AppState.screenWidth / bmp.getWidth();
			imgView.setLayoutParams(lp);
			
			BitmapResourceCache.putWeakView(imgView, imgView.hashCode() + imgUrl, owner.cachedImages);
			
			// 将图片从显示队列删除
			if (owner.pendingImages != null) {
				owner.pendingImages.remove(imgView.hashCode() + imgUrl);
			}
			
			owner.showImage(imgView.hashCode() + imgUrl);
		}
		
	}
}
