package cn.raldevex.mmbclient.util.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Loads images into ImageViews from a memory LRU cache, then a disk cache, then the network. The
 * caches, context and resources are static, so every instance shares them once init has run.
 * A bitmap or a failure reaches a view only while the view's tag still equals the image's name.
 */
public class TaggedImageLoader {

	static Context appContext;
	static Resources resources;

	private final Handler handler = new Handler();
	/**
	 * Shared by all pending loads, so a task that finishes after a later display call uses that
	 * later mode. Mode 4 resizes the view, mode 2 leaves the background alone, and every other
	 * value clears it.
	 */
	public int displayMode = 0;
	private final Runnable clearTask = new ClearCacheRunnable(this);

	/**
	 * 图片加载完成回调接口
	 */
	ImageLoadCallback callback;
	OnTaggedImageLoadedListener callback2;

	private static LruCache<String, Bitmap> memoryCache;

	private static DiskCache diskCache;

	/**
	 * Returns the task whose AsyncDrawable the view currently shows. Returns null for a null view,
	 * for any other drawable, or when the task has already been garbage collected.
	 */
	static LoadImageTask getLoadTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				return ((AsyncDrawable) drawable).getTask();
			}
		}
		return null;
	}

	/**
	 * Sets the view to the given width and scales the height by the bitmap's aspect ratio, e.g. a
	 * 400x300 bitmap at width 200 gives height 150. Errors such as missing layout params are only
	 * printed.
	 */
	void resizeView(Bitmap bitmap, ImageView imageView, int width) {
		try {
			float factor = ((float) width) / ((float) bitmap.getWidth());
			imageView.getLayoutParams().width = width;
			imageView.getLayoutParams().height = (int) (factor * bitmap.getHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets a bitmap into an image view whose tag still matches the name; fades
	 * it in unless isSync is set.
	 * 
	 * @param imageView
	 *            the target view
	 * @param bitmap
	 *            the bitmap to show
	 * @param name
	 *            the expected tag of the view
	 * @param isSync
	 *            true to set the bitmap directly without a transition
	 */
	void applyBitmap(ImageView imageView, Bitmap bitmap, String name, boolean isSync) {
		try {
			// The tag check drops results for a view that has since been bound to another image,
			// as happens with recycled list rows.
			if (imageView.getTag() != null && imageView.getTag().equals(name) && bitmap != null && !bitmap.isRecycled()) {
				if (isSync) {
					imageView.setImageBitmap(bitmap);
				} else {
					TransitionDrawable drawable = new TransitionDrawable(new Drawable[] { new ColorDrawable(Color.TRANSPARENT),
							new BitmapDrawable(appContext.getResources(), bitmap) });
					imageView.setImageDrawable(drawable);
					drawable.startTransition(800);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes to memory first, then disk. Any failure from either cache is swallowed, so a failed
	 * disk write leaves the memory entry in place.
	 */
	void putBitmapToCache(String name, Bitmap bitmap) {
		if (bitmap != null) {
			try {
				synchronized (memoryCache) {
					memoryCache.put(name, bitmap);
				}
				// 把图片放入磁盘缓存
				synchronized (diskCache) {
					diskCache.put(name, bitmap);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * The AsyncDrawable must be set before the task starts so getLoadTask and checkNeedLoad can
	 * find it. A null or empty name shows the empty placeholder and starts nothing.
	 */
	private void startLoadTask(String name, ImageView imageView, int reWidth, int reHeight) {
		if (name != null && !name.equals("")) {
			LoadImageTask task = new LoadImageTask(this, imageView, reWidth, reHeight);
			imageView.setImageDrawable(new AsyncDrawable(task));
			task.execute(name);
		} else
			ImageDefaults.setEmptyPlaceholder(appContext, imageView);
	}

	/**
	 * True unless the view is already loading this same name. A task for a different name is
	 * cancelled, and deliverBitmap then handles its result as a failure.
	 */
	private static boolean checkNeedLoad(String name, ImageView imageView) {
		LoadImageTask loadTask = getLoadTask(imageView);
		boolean needLoad = true;
		if (loadTask != null) {
			String oldUrl = loadTask.url;
			if (oldUrl != null && oldUrl.equals(name)) {
				needLoad = false;
			} else {
				loadTask.cancel(true);
			}
		}
		return needLoad;
	}

	/**
	 * Percent-encodes a fixed set of characters; the query separators '?', '&' and '=' are kept,
	 * e.g. "a b?x=1" becomes "a%20b?x=1". '%' is left as is, so existing escapes pass through.
	 */
	private String encodeUrl(String url) {
		return url.replaceAll("[{]", "%7B").replaceAll("[}]", "%7D").replaceAll(" ", "%20")
				.replaceAll("[|]", "%7C").replaceAll("[#]", "%23").replaceAll("[+]", "%2B");
	}

	private Bitmap getBitmapFromCache(String name) {
		// Check the memory cache
		if (memoryCache != null) {
			synchronized (memoryCache) {
				Bitmap bitmap = memoryCache.get(name);
				// A recycled bitmap counts as a miss and stays in the cache.
				if (bitmap != null && !bitmap.isRecycled()) {
					// Removing and re-adding moves the entry to the most recent end. The removal
					// reports evicted=false, so TaggedLoaderLruCache does not call removeFromCache for
					// it.
					memoryCache.remove(name);
					memoryCache.put(name, bitmap);
					return bitmap;
				}
			}
		}
		return null;
	}

	/**
	 * Synchronous cache lookup that never starts a download. A null name is looked up under the
	 * key "".
	 */
	public Bitmap loadBitmap(final String name, int reWidth, int reHeight) {
		// Check the memory cache
		String cacheName = name;
		if (name == null) {
			cacheName = "";
		}
		Bitmap bitmap = getBitmapFromCache(cacheName);

		if (bitmap == null) { // Check the disk cache
			if (diskCache != null) {
				bitmap = diskCache.get(cacheName, reWidth, reHeight);
				if (bitmap != null)
					return bitmap;
			}
		}
		return bitmap;
	}

	/**
	 * evictAll reports every entry as evicted to TaggedLoaderLruCache before the "mmb" disk cache
	 * directory is cleared.
	 */
	public void clearCache() {
		if (memoryCache != null && memoryCache.size() > 0) {
			LogUtil.logInfoTagged("CacheUtils", "mMemoryCache.size() " + memoryCache.size());
			memoryCache.evictAll();
		}
		DiskCache.clearDirectory(appContext, "mmb");
	}

	/**
	 * Initializes the image loader with a context. The memory cache gets 1/8
	 * of the app's memory class.
	 * 
	 * @param context
	 */
	public synchronized void init(Context context) {
		// Guarded on diskCache so the shared caches are built only once. For example, a 64 MB
		// memory class gives 67108864 bytes and an 8388608-byte (8 MB) memory cache.
		if (diskCache == null) {
			// Calculate the max amount of memory to allocated for the memory &
			// bitmap cache
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			int maxMemory = 1024 * 1024 * manager.getMemoryClass();
			// Initialize the disk cache: use the default image cache dir and
			// assign 20 MB of space to cache images
			diskCache = DiskCache.open(context, DiskCache.getCacheFile(context, "mmb"), 20L * 1024 * 1024);

			int cacheSize = maxMemory / 8;
			memoryCache = new TaggedLoaderLruCache(this, cacheSize);
		}
		if (appContext == null)
			appContext = context;
		if (resources == null)
			resources = context.getResources();
	}

	public void setListener(ImageLoadCallback callback) {
		this.callback = callback;
	}

	/**
	 * Removes a bitmap from the memory cache and recycles it
	 * 
	 * @param url
	 *            The key for which cache will be referenced
	 */
	public synchronized void removeFromCache(String url) {
		if (url == null || memoryCache == null)
			return;
		// Check in the memory cache
		Bitmap bitmap = memoryCache.remove(url);
		if (bitmap != null) {
			if (!bitmap.isRecycled())
				bitmap.recycle();
		}
	}

	/**
	 * A null name becomes "", which misses both caches and leads startLoadTask to show the empty
	 * placeholder. Cache hits are applied at once without a fade.
	 */
	public void display(final String name, final ImageView imageView, int reWidth, int reHeight, int displayMode) {
		this.displayMode = displayMode;
		// Check the memory cache

		String cacheName = name;
		if (name == null) {
			cacheName = "";
		}
		Bitmap bitmap = getBitmapFromCache(cacheName);

		if (bitmap == null) { // Check the disk cache
			if (diskCache != null) {
				bitmap = diskCache.get(cacheName, reWidth, reHeight);
			}

			if (bitmap == null) {// load from network
				startLoadTask(cacheName, imageView, reWidth, reHeight);
			} else { // Draw the cached bitmap
				// Cancels a task still loading another name for this view. Setting the bitmap then
				// replaces its AsyncDrawable, so that task can no longer deliver to this view.
				checkNeedLoad(cacheName, imageView);
				applyBitmap(imageView, bitmap, cacheName, true);
				if (displayMode == 1) {
					imageView.setBackgroundColor(Color.parseColor("#00000000"));
				} else if (displayMode == 2) {

				} else if (displayMode == 3) {
					imageView.setBackgroundColor(Color.parseColor("#00000000"));
				} else if (displayMode == 4) {
					this.resizeView(bitmap, imageView, reWidth);
				} else {
					imageView.setBackgroundColor(Color.parseColor("#00000000"));
				}

				if (callback != null)
					callback.onLoadSucceeded(imageView, cacheName, bitmap);
			}
		} else {
			checkNeedLoad(cacheName, imageView);

			if (displayMode == 1) {
				imageView.setBackgroundColor(Color.parseColor("#00000000"));
			} else if (displayMode == 2) {

			} else if (displayMode == 3) {
				imageView.setBackgroundColor(Color.parseColor("#00000000"));
			} else if (displayMode == 4) {
				this.resizeView(bitmap, imageView, reWidth);
			} else {
				imageView.setBackgroundColor(Color.parseColor("#00000000"));
			}

			applyBitmap(imageView, bitmap, cacheName, true);
			if (callback != null)
				callback.onLoadSucceeded(imageView, cacheName, bitmap);
		}
	}

	/**
	 * Gets the image from the URL using Androids HttpClient
	 * 
	 * @param imageUrl
	 *            the image URL
	 * @param reWidth
	 *            the requested width
	 * @param reHeight
	 *            the requested height
	 * @return bitmap
	 */
	Bitmap downloadBitmap(String imageUrl, int reWidth, int reHeight) {
		// Runs on the LoadImageTask worker thread. The client is closed in the outer finally on
		// every path.
		final HttpClient client = AndroidHttpClient.newInstance("Android");
		String encodedUrl = encodeUrl(imageUrl);
		final HttpGet getRequest = new HttpGet(encodedUrl);
		// 22 seconds for both connect and socket read.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 22000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 22000);
		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 yields null, which the task treats as a failure.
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
					// RGB_565 uses 2 bytes per pixel, half of ARGB_8888.
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
					int scaleh = reHeight > 0 ? (int) Math.ceil(options.outHeight / reHeight) : 1;
					int scalew = reWidth > 0 ? (int) Math.ceil(options.outWidth / reWidth) : 1;

					if (scaleh > 1 || scalew > 1) { // 如果超过指定大小的话就就比例压缩
						if (scaleh > scalew) {
							options.inSampleSize = scaleh; // 按照高度压缩
						} else {
							options.inSampleSize = scalew; // 按照宽度压缩
						}
					}
					options.inJustDecodeBounds = false;
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
					// Only a non-empty body that fails to decode is reported to reportImageDecodeFail.
					if (bytes != null && bytes.length > 0) {
						if (bitmap == null) {
							ClientUtils.reportImageDecodeFail(appContext, encodedUrl);
						}
					}
					return bitmap;
				} catch (OutOfMemoryError e) {

				} finally {
					// Releases the response body even when decoding throws.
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
		} finally {
			if ((client instanceof AndroidHttpClient)) {
				((AndroidHttpClient) client).close();
			}
		}
		// Reached after an out-of-memory decode, a missing entity, or any caught exception.
		return null;
	}
}
