/*
 * Deferred task posted by GalleryLayout that asks the gallery's shared ImageLoader2 to display an
 * item's image URL into its tile, passing the fixed arguments 200, 200 and 0.
 */
package cn.raldevex.mmbclient.view;

import android.widget.ImageView;

import cn.raldevex.mmbclient.model.RmdContentInfoVO;

class LoadImageTask implements Runnable {
	final GalleryLayout gallery;
	final RmdContentInfoVO item;
	final ImageView imageView;

	LoadImageTask(GalleryLayout galleryLayout, RmdContentInfoVO rmdContentInfoVO, ImageView image) {
		gallery = galleryLayout;
		item = rmdContentInfoVO;
		imageView = image;
	}

	@Override
	public void run() {
		// gallery.imageLoader is read when the task runs, not when it is created.
		gallery.imageLoader.display(item.getImgUrl(), imageView, 200, 200, 0);
	}
}
