package cn.raldevex.mmbclient.util.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.support.v4.util.LruCache;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.BitmapDiskCache;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 图片加载类
 * <p>
 * 单例模式
 * <p>
 * 支持加载网络图片，自动缓存到内存和磁盘，
 * <p>
 * 内存缓存最大为应用可用内存的1/3。
 */
public class BitmapLoader {

	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile BitmapLoader instance = null;

	private static Bitmap placeholder = null;

	private static Resources resources;

	private static BitmapDiskCache diskCache;
	public static LruCache<String, Bitmap> memoryCache;

	public static BitmapLoader getInstance() {
		if (instance == null) {
			synchronized (BitmapLoader.class) {
				if (instance == null) {
					instance = new BitmapLoader();
				}
			}
		}
		return instance;
	}

	private String encodeUrl(String url) {
		return url.replaceAll("[{]", "%7B").replaceAll("[}]", "%7D").replaceAll(" ", "%20")
				.replaceAll("[|]", "%7C").replaceAll("[#]", "%23").replaceAll("[+]", "%2B");
	}

	/**
	 * Caching only happens while a batch is pending or none is running, and each such call counts
	 * one load down. A null bitmap always counts down.
	 */
	final void putBitmap(final String url, final Bitmap bitmap) {
		if (bitmap != null) {
			if (AppState.pendingIconLoads > 0 || !AppState.isRunning) {
				// Add to memory and disk caches
				synchronized (memoryCache) {
					memoryCache.put(url, bitmap);
				}
				synchronized (diskCache) {
					diskCache.put(url, bitmap);
				}
				decrementPending();
			}
		} else {
			decrementPending();
		}
	}

	private Bitmap getBitmapFromCache(String url) {
		// Check the memory cache
		if (memoryCache != null) {
			synchronized (memoryCache) {
				Bitmap bitmap = memoryCache.get(url);
				if (bitmap != null) {
					// Removing and re-adding moves the entry to the most recent end.
					memoryCache.remove(url);
					memoryCache.put(url, bitmap);
					return bitmap;
				}
			}
		}
		return null;
	}

	/**
	 * Always returns null. An empty url starts no task.
	 */
	private Bitmap downloadAsync(final String url, int width, int height) {
		if (url != null && !url.equals("")) {
			BitmapLoadTask task = new BitmapLoadTask(this, width, height);
			task.execute(url);
		}
		return null;
	}

	/**
	 * After zeroing the count, the listener fires only if no batch was running, and the flag is
	 * then set to running.
	 */
	final void resetPending() {
		AppState.pendingIconLoads = 0;
		if (AppState.pendingIconLoads > 0 || !AppState.isRunning) {
			if (listener != null) {
				AppState.isRunning = true;
				listener.onFinished();
			}
		}
	}

	/**
	 * Counts one finished load, and once the count reaches zero or below, marks the batch not
	 * running and notifies the listener. While not running, every call passes the guard, so the
	 * count can drop below zero and the listener fires each time.
	 */
	private void decrementPending() {
		if (AppState.pendingIconLoads > 0 || !AppState.isRunning) {
			AppState.pendingIconLoads--;
			if (AppState.pendingIconLoads <= 0 && listener != null) {
				AppState.isRunning = false;
				listener.onFinished();
			}
		}
	}

	/**
	 * Gets the image from the URL using Androids HttpClient
	 * 
	 * @param imageUrl
	 *            the image URL
	 * @param width
	 *            the requested width
	 * @param height
	 *            the requested height
	 * @return bitmap
	 */
	Bitmap downloadBitmap(String imageUrl, int width, int height) {
		final HttpClient client = AndroidHttpClient.newInstance("Android");
		final HttpGet getRequest = new HttpGet(this.encodeUrl(imageUrl));
		// 10 seconds for both connect and socket read.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				return null;
			}

			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				try {
					byte[] bytes = EntityUtils.toByteArray(entity);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPurgeable = true;
					options.inInputShareable = true;
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
					int scaleh = (int) Math.ceil(options.outHeight / height);
					int scalew = (int) Math.ceil(options.outWidth / width);

					if (scaleh > 1 || scalew > 1) { // 如果超过指定大小的话就就比例压缩
						if (scaleh > scalew) {
							options.inSampleSize = scaleh; // 按照高度压缩
						} else {
							options.inSampleSize = scalew; // 按照宽度压缩
						}
					}
					options.inJustDecodeBounds = false;
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

					return bitmap;
				} catch (OutOfMemoryError e) {
					return null;
				} finally {
					entity.consumeContent();
				}
			}
		} catch (IOException e) {
			// Could provide a more explicit error message for IOException
			getRequest.abort();
		} catch (IllegalStateException e) {
			// Could provide a more explicit error message for
			// IllegalStateException
			getRequest.abort();
		} catch (Exception e) {
			getRequest.abort();
			return null;
		} finally {
			if ((client instanceof AndroidHttpClient)) {
				((AndroidHttpClient) client).close();
			}
		}
		return null;
	}

	public int displayMode = 0;
	/**
	 * 图片加载完成接口。
	 */
	public OnFinishedListener listener;

	/**
	 * Cache-only lookup that also sets the shared displayMode. diskCache is used without a null
	 * check, so init must run first.
	 */
	public Bitmap loadBitmap(String url, int width, int height, int displayMode) {
		this.displayMode = displayMode;
		Bitmap bitmap = getBitmapFromCache(url);
		if (bitmap == null) { // Check the disk cache
			bitmap = diskCache.get(url);
		}
		return bitmap;
	}

	/**
	 * Initializes the image loader with a context. The memory cache gets 1/3
	 * of the app's memory class.
	 * 
	 * @param context
	 */
	public synchronized void init(Context context) {
		// Built only once for all callers. For example, a 48 MB memory class gives 50331648 bytes
		// and a 16777216-byte (16 MB) memory cache.
		if (BitmapLoader.diskCache == null) {
			// Calculate the max amount of memory to allocated for the memory &
			// bitmap cache
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			int maxMemory = 1024 * 1024 * manager.getMemoryClass();

			// Initialize the disk cache: use the default image cache dir and
			// assign 20 MB of space to cache images
			File cacheFile = BitmapDiskCache.getFileInDir(context, "mmb_menu");
			diskCache = BitmapDiskCache.create(context, cacheFile, 20L * 1024 * 1024);
			// Initialize the memory cache: assign 1/3 of the memory class
			int cacheSize = maxMemory / 3;
			memoryCache = new MemoryBitmapCache(this, cacheSize);
		}
		if (BitmapLoader.resources == null)
			BitmapLoader.resources = context.getResources();
		if (BitmapLoader.placeholder == null) {
			// Loaded once and kept in a static field.
			placeholder = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.ic_bg_noimg);
		}
	}

	/**
	 * 设置图片加载完成回调接口
	 * 
	 * @param listener
	 */
	public void setListener(OnFinishedListener listener) {
		this.listener = listener;
	}

	/**
	 * Fills the caches without a view. Each cache hit counts one pending load down at once, and a
	 * miss starts a download. A null or empty url starts nothing and leaves the count unchanged.
	 */
	public void display(String url, int width, int height, int displayMode) {
		this.displayMode = displayMode;
		if (url == null) {
			url = "";
		}
		Bitmap bitmap = getBitmapFromCache(url);
		if (bitmap == null) { // Check the disk cache
			bitmap = diskCache.get(url);
			if (bitmap == null) {
				downloadAsync(url, width, height);
			} else {

				decrementPending();
			}
		} else {

			decrementPending();
		}
	}

}
