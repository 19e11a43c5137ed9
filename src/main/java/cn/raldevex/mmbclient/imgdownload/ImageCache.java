/*
 * Keeps decoded images in a memory LRU cache measured in kilobytes and writes them as PNG files
 * into one directory, with one shared instance per absolute directory path. Disk reads block until
 * initDiskCache or cancel sets the ready flag, so initDiskCache is expected to run first, usually
 * through CacheOperation code 1. Disk reads, writes and clearing all lock on diskLock, while the
 * registry is guarded by the class lock.
 */
package cn.raldevex.mmbclient.imgdownload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import com.raldevex.android.support.v4.app.FragmentManager;

/**
 * 图片缓存: 内存LRU缓存加磁盘缓存(每个缓存目录一个实例，跨页面保留)
 */
public class ImageCache {
	/**
	 * Keyed by the absolute path of the cache directory.
	 */
	private static final Map<String, ImageCache> instances = new HashMap<String, ImageCache>();

	private final CacheConfig config;
	private LruCache<String, BitmapDrawable> memoryCache;
	private boolean diskReady = false;
	private final Object diskLock = new Object();

	private ImageCache(CacheConfig config) {
		this.config = config;
		memoryCache = new LruCache<String, BitmapDrawable>(config.memCacheSize) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				Bitmap bitmap = value.getBitmap();
				// The size is in kilobytes to match memCacheSize, for example a 100x100 bitmap
				// with 400 row bytes gives 40000 / 1024 = 39. It never goes below 1, so even tiny
				// bitmaps count against the limit.
				int kb = bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight() / 1024;
				return kb == 0 ? 1 : kb;
			}
		};
	}

	/**
	 * 取得某缓存目录的缓存实例，没有则创建
	 */
	public static synchronized ImageCache getInstance(FragmentManager fragmentManager, CacheConfig config) {
		// A later config with the same directory gets the existing instance, and its own settings
		// are not used.
		String key = config.diskCacheDir.getAbsolutePath();
		ImageCache cache = instances.get(key);
		if (cache == null) {
			cache = new ImageCache(config);
			instances.put(key, cache);
		}
		return cache;
	}

	/**
	 * 缓存目录: 有外部存储时用外部缓存目录，否则用内部缓存目录
	 */
	public static File getCacheDir(Context context, String cacheName) {
		File base = context.getExternalCacheDir();
		if (base == null) {
			base = context.getCacheDir();
		}
		return new File(base, cacheName);
	}

	/** 初始化磁盘缓存(后台线程) */
	void initDiskCache() {
		synchronized (diskLock) {
			if (config.diskCacheEnabled && !config.diskCacheDir.exists()) {
				config.diskCacheDir.mkdirs();
			}
			// Ready is set even when disk caching is off or mkdirs fails, so waiting readers are
			// never left blocked.
			diskReady = true;
			diskLock.notifyAll();
		}
	}

	public BitmapDrawable getBitmapFromMemCache(String url) {
		return memoryCache == null ? null : memoryCache.get(url);
	}

	void addBitmapToCache(String url, BitmapDrawable drawable) {
		if (url == null || drawable == null || drawable.getBitmap() == null) {
			return;
		}
		if (memoryCache != null) {
			memoryCache.put(url, drawable);
		}
		if (!config.diskCacheEnabled) {
			return;
		}
		// Writes don't wait for the ready flag, because the parent directory is created below, and
		// an existing file is left as it is.
		synchronized (diskLock) {
			File file = diskFile(url);
			if (file != null && !file.exists()) {
				OutputStream out = null;
				try {
					file.getParentFile().mkdirs();
					out = new FileOutputStream(file);
					drawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
				} catch (IOException e) {
					// Removes a partly written file so a later read cannot decode a broken image.
					file.delete();
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
	}

	/** 磁盘缓存中的图片，没有为null(后台线程) */
	Bitmap getBitmapFromDiskCache(String url) {
		if (!config.diskCacheEnabled) {
			return null;
		}
		synchronized (diskLock) {
			// The loop guards against spurious wakeups, and an interrupt gives up with null.
			while (!diskReady) {
				try {
					diskLock.wait();
				} catch (InterruptedException e) {
					return null;
				}
			}
			File file = diskFile(url);
			if (file != null && file.exists()) {
				return BitmapFactory.decodeFile(file.getAbsolutePath());
			}
		}
		return null;
	}

	private File diskFile(String url) {
		if (config.diskCacheDir == null) {
			return null;
		}
		// The name is the non-negative hash plus the URL length, for example a hash of -1 with a
		// 25-character URL gives 2147483647_25.
		return new File(config.diskCacheDir, String.valueOf(url.hashCode() & 0x7fffffffL) + "_" + url.length());
	}

	/** 清空内存缓存 */
	void clearMemCache() {
		if (memoryCache != null) {
			memoryCache.evictAll();
		}
	}

	/** 清空内存与磁盘缓存 */
	public void clearCache() {
		clearMemCache();
		synchronized (diskLock) {
			// Only entries directly in the directory are deleted, and a missing directory gives a
			// null listing that is skipped.
			File[] files = config.diskCacheDir == null ? null : config.diskCacheDir.listFiles();
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
		}
	}

	void setDiskCacheEnabled(boolean enabled) {
		config.diskCacheEnabled = enabled;
	}

	/** 磁盘缓存直接写入文件，没有待写数据 */
	public void flush() {
	}

	/** 中止等待磁盘缓存的任务 */
	public void cancel() {
		synchronized (diskLock) {
			// Marking the cache ready wakes blocked readers, which then go on to look for their
			// file.
			diskReady = true;
			diskLock.notifyAll();
		}
	}

	/** 释放缓存 */
	public void destroy() {
		clearMemCache();
		synchronized (ImageCache.class) {
			// Taken under the class lock so it cannot race getInstance, and the next getInstance
			// for this directory builds a fresh instance while the disk files stay.
			instances.values().remove(this);
		}
	}
}
