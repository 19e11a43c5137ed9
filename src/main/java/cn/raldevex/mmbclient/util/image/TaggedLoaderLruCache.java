package cn.raldevex.mmbclient.util.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Memory cache that budgets bitmaps by byte size instead of by entry count.
 */
class TaggedLoaderLruCache extends LruCache<String, Bitmap> {

	private final TaggedImageLoader loader;

	/**
	 * Constructor
	 * 
	 * @param sizeLimit
	 *            The maximum number of bytes this cache should hold.
	 * @param loader
	 *            The {@link TaggedImageLoader TaggedImageLoader} this cache belongs to.
	 */
	TaggedLoaderLruCache(TaggedImageLoader loader, int sizeLimit) {
		super(sizeLimit);
		this.loader = loader;
	}

	/**
	 * Measures item size in bytes rather than units which is more practical for
	 * a bitmap cache
	 */
	protected int sizeOfBitmap(String key, Bitmap value) {
		// e.g. a 100x100 RGB_565 bitmap has 200 row bytes, giving 20000 bytes.
		return value.getRowBytes() * value.getHeight();
	}

	/**
	 * Callback when a bitmap is removed from the cache
	 */
	protected void onRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
		// Only evictions for space or from evictAll pass true. remove and put replacements pass
		// false.
		if (evicted) {
			loader.removeFromCache(key);
		}
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
		this.onRemoved(evicted, key, oldValue, newValue);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return this.sizeOfBitmap(key, value);
	}

}
