/*
 * Callbacks from ImageLoader2 when a view gets its bitmap and when loading a key fails.
 */
package cn.raldevex.mmbclient.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 
* @ClassName: ImageLoadListener2
* @Description: 下载bitmap缓存到内存回调接口
*
 */
public interface ImageLoadListener2 {
	void setCurrentBitmap(final ImageView img, String _key, Bitmap bmp);
	void getImageFailed(ImageView img, String _key);
}
