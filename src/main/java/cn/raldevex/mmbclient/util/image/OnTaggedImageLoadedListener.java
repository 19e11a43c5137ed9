/*
 * Notified by LoadImageTask after a downloaded bitmap has been applied to its target view.
 */
package cn.raldevex.mmbclient.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnTaggedImageLoadedListener {

	public void onImageLoaded(ImageView imageView, ImageView parentView, String name, Bitmap bitmap);

}
