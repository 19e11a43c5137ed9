package cn.raldevex.mmbclient.util.image;

/**
 * A runnable for {@link TaggedImageLoader#clearTask}.
 * <p>
 * It calls {@link TaggedImageLoader#clearCache()}.
 */
class ClearCacheRunnable implements Runnable {
	final TaggedImageLoader loader;

	ClearCacheRunnable(final TaggedImageLoader loader) {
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
