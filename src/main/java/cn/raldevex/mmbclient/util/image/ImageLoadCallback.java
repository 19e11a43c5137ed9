/*
 * Receives the outcome of a TaggedImageLoader load for a view: the decoded bitmap, or a failure.
 */
package cn.raldevex.mmbclient.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback {

	public void onLoadSucceeded(ImageView imageView, String imgUrl, Bitmap bitmap);

	public void onLoadFailed(ImageView imageView, String imgUrl);

}
