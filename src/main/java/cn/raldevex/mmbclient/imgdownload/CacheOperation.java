/*
 * Runs one cache action off the calling thread, chosen by an integer code, on the ImageCache the
 * loader hands back. The loader is held for the task's whole life.
 */
package cn.raldevex.mmbclient.imgdownload;

import com.raldevex.android.async.BackgroundTask;

/**
 * 缓存的后台操作: 1 初始化磁盘缓存, 2 清空内存缓存, 3 清空全部缓存, 4 释放缓存
 */
class CacheOperation extends BackgroundTask<Integer, Void, Void> {
	private final BaseImageLoader loader;

	CacheOperation(BaseImageLoader loader) {
		this.loader = loader;
	}

	@Override
	protected Void doInBackground(Integer... params) {
		// A loader with no cache yet makes every code a no-op.
		ImageCache cache = loader.getRetainFragment();
		if (cache == null) {
			return null;
		}
		// Only the first parameter is read, and codes outside 1 to 4 do nothing.
		switch (params[0]) {
		case 1:
			cache.initDiskCache();
			break;
		case 2:
			cache.clearMemCache();
			break;
		case 3:
			cache.clearCache();
			break;
		case 4:
			cache.destroy();
			break;
		default:
			break;
		}
		return null;
	}
}
