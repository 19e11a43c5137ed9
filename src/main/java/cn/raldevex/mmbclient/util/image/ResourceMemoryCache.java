package cn.raldevex.mmbclient.util.image;

/**
 * BitmapResourceCache's memory cache: a MemoryBitmapCache, counted in bytes.
 */
class ResourceMemoryCache extends MemoryBitmapCache
{
	ResourceMemoryCache(BitmapResourceCache owner, int maxSize)
	{
		super(owner, maxSize);
	}
}
