/*
 * Writes one bitmap to the gallery off the UI thread. It then posts SaveSuccessToast or
 * SaveFailedToast through currentImage, so the toast runs on the UI thread.
 */
package cn.raldevex.mmbclient.order;

import android.graphics.Bitmap;

import cn.raldevex.mmbclient.util.ClientUtils;

 class SaveImageThread extends Thread {

	private Bitmap bitmap;
	final ImageViewerFragment fragment;
	SaveImageThread(ImageViewerFragment fragment, Bitmap bitmap) {
		super();
		this.fragment = fragment;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (fragment.context != null) {
			if(!ClientUtils.saveBitmapToGallery(fragment.context, bitmap)){
				// If currentImage is null by this point, no toast is posted at all.
				if (fragment.currentImage != null) {
					fragment.currentImage.post(new SaveFailedToast(this));
				}
			}else{
				if (fragment.currentImage != null) {
					fragment.currentImage.post(new SaveSuccessToast(this));
				}
			}
		}
	}
}
