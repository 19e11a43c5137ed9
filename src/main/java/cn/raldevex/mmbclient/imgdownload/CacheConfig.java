/*
 * Settings for one image cache: where disk files go, whether disk caching is on, and how big the
 * memory cache may grow.
 */
package cn.raldevex.mmbclient.imgdownload;

import android.content.Context;

import java.io.File;

/**
 * 图片缓存配置: 磁盘缓存目录与内存缓存大小
 */
public class CacheConfig {
	/** 内存缓存大小(KB), 取可用内存的1/8 */
	public int memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
	/** 磁盘缓存目录 */
	public File diskCacheDir;
	/** 是否使用磁盘缓存 */
	public boolean diskCacheEnabled = true;

	/**
	 * The directory is settled here, on the external cache directory when the context reports one
	 * and on the internal one otherwise.
	 */
	public CacheConfig(Context context, String cacheName) {
		diskCacheDir = ImageCache.getCacheDir(context, cacheName);
	}
}
