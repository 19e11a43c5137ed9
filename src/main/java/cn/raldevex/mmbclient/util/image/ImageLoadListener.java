package cn.raldevex.mmbclient.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载完成监听设置
 */
public interface ImageLoadListener {

	/**
	 * 
	 * 描述:图片加载失败时调用.
	 */
	public void onLoadFailed(ImageView view, String url);
	
	/**
	 * 描述:图片加载成功时调用.
	 *
	 */
	public void onLoadSuccess(ImageView view, String url, Bitmap bitmap);

}
