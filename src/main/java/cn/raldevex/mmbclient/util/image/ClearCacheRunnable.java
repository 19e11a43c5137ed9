package cn.raldevex.mmbclient.util.image;

/**
 * A runnable for {@link ImageLoader3#clearTask}.
 * <p>
 * It calls {@link ImageLoader3#clearCache()}.
 */
class ClearCacheRunnable implements Runnable {
	final ImageLoader3 loader;

	ClearCacheRunnable(final ImageLoader3 loader) {
		this.loader = loader;
	}

	/**
	 * Clears memory and the disk directory on whatever thread this is posted to.
	 */
	public void run() {
		// actually clears our cache
		loader.clearCache();
	}
}
