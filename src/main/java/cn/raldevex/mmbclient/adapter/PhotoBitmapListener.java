/*
 * Receives each bitmap that PhotoPagerAdapter reports loaded, passed on unchecked.
 */
package cn.raldevex.mmbclient.adapter;

import android.graphics.Bitmap;

public interface PhotoBitmapListener {
	public void onPhotoBitmapReady(Bitmap bitmap);
}
