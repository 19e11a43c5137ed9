package cn.raldevex.mmbclient.adapter;

import android.graphics.Bitmap;

/**
 * BannerPagerAdapter2 calls this only with a non-null bitmap.
 */
public interface BannerBitmapListener {
	public void onBitmapReady(Bitmap bitmap);
}
