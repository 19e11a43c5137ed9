/*
 * Bitmap LRU cache whose size limit counts bitmap bytes rather than entries.
 */
package cn.raldevex.mmbclient.util.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 按字节计量的内存图片缓存
 */
class MemoryBitmapCache extends LruCache<String, Bitmap>
{
	MemoryBitmapCache(Object owner, int maxSize)
	{
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap)
	{
		// For example, 300 rows of 800 bytes count as 240000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
