/*
 * LRU memory cache of bitmaps keyed by URL, sized in bytes, that passes keys dropped for space
 * back to its ImageLoader2.
 */
package cn.raldevex.mmbclient.util.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap>
{
    final ImageLoader2 owner;

    BitmapLruCache(final ImageLoader2 owner, final int rc)
    {
        super(rc);

        this.owner = owner;
    }

    @Override
    protected int sizeOf(final String key, final Bitmap value)
    {
        // Charges each entry its pixel bytes, e.g. rowBytes 200 × height 50 = 10000, so the
        // capacity given by init is a byte budget.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    protected void entryRemoved(final boolean evicted, final String key, final Bitmap oldValue, final Bitmap newValue)
    {
        // Only space evictions and evictAll reach the owner; remove and replace calls arrive with
        // evicted false and are ignored.
        if (evicted)
        {
            owner.removeFromMemory(key);
        }
    }
    
}
