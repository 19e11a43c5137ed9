/*
 * Downloads an image over HTTP, decodes it at a power-of-two reduction that keeps it at least the
 * requested size, and hands it to the base loader's caching and display path through
 * processBitmap. A flag can stop new downloads so only cached images are shown. The cache controls
 * pass through to the shared ImageCache or the base loader.
 */
package cn.raldevex.mmbclient.imgdownload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网络下载图片，按给定宽高缩小后显示
 */
public class ImageDownloader extends BaseImageLoader {
	private final int imageWidth;
	private final int imageHeight;
	/** 为false时只显示缓存中的图片，不开始新的下载 */
	private boolean loadingEnabled = true;

	public ImageDownloader(Context context, ImageLoadListener listener, int imageWidth, int imageHeight) {
		super(context, listener);
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	public ImageDownloader(Context context, ImageLoadListener listener, int imageSize) {
		this(context, listener, imageSize, imageSize);
	}

	@Override
	public void loadImage(Object dataURL, ImageView imageView, ImageView imageoverlay) {
		// With loading off, the call goes to loadCachedImage instead of the base loader.
		if (loadingEnabled) {
			super.loadImage(dataURL, imageView, imageoverlay);
		} else {
			loadCachedImage(dataURL, imageView, imageoverlay);
		}
	}

	public void setLoadingEnabled(boolean enabled) {
		loadingEnabled = enabled;
	}

	/** 恢复暂停中的加载 */
	public void resumeLoading() {
		setPauseWork(false);
	}

	/** 是否把下载的图片写入磁盘缓存 */
	public void setCacheEnabled(boolean enabled) {
		// The flag is set on the config the cache instance holds, so anything else using that
		// instance sees the change too.
		ImageCache cache = getRetainFragment();
		if (cache != null) {
			cache.setDiskCacheEnabled(enabled);
		}
	}

	public void flushCache() {
		flush();
	}

	public void closeCache() {
		destroy();
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		byte[] bytes = download(String.valueOf(data));
		if (bytes == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads the image's dimensions, and the second pass decodes at the
		// computed sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	}

	/** 不小于目标宽高的最大2的幂缩小倍数 */
	private int sampleSize(int width, int height) {
		int sample = 1;
		if (imageWidth <= 0 || imageHeight <= 0) {
			return sample;
		}
		// Doubling stops once another halving would fall under either target, for example 1000x800
		// with a 200x200 target gives 4 and decodes to 250x200.
		while (width / (sample * 2) >= imageWidth && height / (sample * 2) >= imageHeight) {
			sample *= 2;
		}
		return sample;
	}

	private static byte[] download(String urlString) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(urlString).openConnection();
			// Connect and read timeouts are each 22000 milliseconds.
			connection.setConnectTimeout(22000);
			connection.setReadTimeout(22000);
			// Any status but 200 counts as a failure and yields null, as does an IOException.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			// Reads until read returns -1 at end of stream, collecting the whole body in memory.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
