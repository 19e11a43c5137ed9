/*
 * LRU bitmap cache bounded by bytes, each entry weighing row bytes times height (a 100x50
 * ARGB_8888 bitmap weighs 400 * 50 = 20000), that reports size-driven evictions to
 * ImageLoader.evictBitmap.
 */
package cn.raldevex.mmbclient.util.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapMemoryCache extends LruCache<String, Bitmap>
{
	final ImageLoader imageLoader;

	BitmapMemoryCache(ImageLoader source, int maxSize)
	{
		super(maxSize);
		this.imageLoader = source;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap)
	{
		return (bitmap.getRowBytes() * bitmap.getHeight());
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue)
	{
		if (evicted)
		{
			this.imageLoader.evictBitmap(key);
		}
	}
}
