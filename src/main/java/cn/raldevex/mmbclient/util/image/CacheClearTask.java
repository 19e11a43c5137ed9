/*
 * Runnable that, when run, empties the given ImageLoader's memory cache and cache-file directory
 * through clearCache.
 */
package cn.raldevex.mmbclient.util.image;

/**
 * Clear caches.
 */
class CacheClearTask implements Runnable {
    final ImageLoader loader;

    CacheClearTask(ImageLoader loader) {
        this.loader = loader;
    }

    public void run() {
        loader.clearCache();
    }
}
