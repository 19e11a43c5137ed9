/*
 * Receives results from the ImageLoader2 that ImageGridView uses and feeds them back into the
 * grid. On success it sizes the grid's column separators from the image's scaled height, records
 * the view in the shared imageCache, drops it from pendingImages and calls loadImage. On failure
 * it only calls loadImage. Every key is imgView.hashCode() followed by the url, the same form
 * ImageGridView uses when it fills pendingImages.
 */
package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

class GridImageLoadListener implements ImageLoadListener2 {
	final ImageGridView grid;

	GridImageLoadListener(ImageGridView grid) {
		this.grid = grid;
	}

	/*
	 * 下载失败 @see
	 * cn.raldevex.mmbclient.util.image.ImageLoadListener2#getImageFailed(android.
	 * widget.ImageView, java.lang.String)
	 */
	@Override
	public void getImageFailed(ImageView imgView, String url) {
		if (imgView != null) {
			// Builds the key in the same hashCode+url form, so loadImage's removal call matches
			// the entry registered for this view.
			grid.loadImage(imgView.hashCode() + url);
		}

	}

	/**
	 * 设置图片
	 * 
	 * @see cn.raldevex.mmbclient.util.image.ImageLoadListener2#setCurrentBitmap(android
	 *      .widget.ImageView, java.lang.String, android.graphics.Bitmap)
	 */
	@Override
	public void setCurrentBitmap(ImageView imgView, String url, Bitmap bitmap) {
		if (imgView != null) {
			imgView.setScaleType(ScaleType.FIT_CENTER);

			int imgWidth = bitmap.getWidth();
			int imgHeight = bitmap.getHeight();
			// Column width assumes four columns with three 3-unit separators across
			// AppState.screenWidth.
			int width = (AppState.screenWidth - 3 * ClientUtils.scaleHeight(3)) / 4;

			// Scales the bitmap to the column width and keeps its aspect ratio, computing in float
			// and truncating only at the end; a 500x400 bitmap in a 250-pixel column gives
			// 400*250/500 = 200.
			grid.imageHeight = (int) ((float) imgHeight * width / imgWidth);
			// Each separator spans columnCount stacked images, e.g. 3 * 200 = 600, taking the last
			// loaded image's height as the height of every row.
			for (View view : grid.separators) {
				view.getLayoutParams().height = grid.columnCount
						* grid.imageHeight;
			}
			// Storing the view under its key in imageCache is what makes loadPendingImages skip it
			// on later passes.
			BitmapResourceCache.putWeakView(imgView,
					imgView.hashCode() + url, grid.imageCache);

			// Removing the key keeps a later loadPendingImages pass from requesting this image
			// again.
			if (grid.pendingImages != null) {
				grid.pendingImages.remove(imgView.hashCode() + url);
			}
			grid.loadImage(imgView.hashCode() + url);
		}

	}
}
