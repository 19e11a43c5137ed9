package cn.raldevex.mmbclient.adapter;

import android.graphics.Bitmap;

/**
 * GoodsImagePagerAdapter calls this only with a non-null bitmap.
 */
public interface BannerBitmapListener {
	public void onBitmapReady(Bitmap bitmap);
}
