package cn.raldevex.mmbclient.imgdownload;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载完成回调
 */
public interface ImageLoadListener {
	/**
	 * @param imageView 显示图片的视图
	 * @param imageOverlay 覆盖层(加载中图片)，可为null
	 * @param bitmap 加载到的图片
	 * @param url 图片地址
	 */
	void onImageLoaded(ImageView imageView, ImageView imageOverlay, Bitmap bitmap, String url);

	/**
	 * 下载失败(没有取到图片)
	 */
	void onImageLoadFailed(ImageView imageView, String url);
}
