/*
 * Decodes bitmaps from resources and from file paths and keeps them in one process-wide LruCache
 * that is sized in bytes, so a repeated request with the same key returns the same Bitmap.
 * getInstance creates the single loader on its first call. Every resource overload leads to
 * getResBitmap, and every path overload leads to the five-argument getBitmap, which builds the
 * key, samples the image and can rotate it. A failed decode is logged through ScreenLogger.error,
 * returns null and is not cached, so the next call tries again. release empties the cache.
 */
package hz.dodo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * <b>图片加载</b></br></br>
 * 资源图片和本地文件图片解码后按 key 缓存在内存里
 */
public class ImageLoader {
	/**
	 * Created once by getInstance and never cleared, so the first Context passed in is the one
	 * every later call uses.
	 */
	static ImageLoader mThis;
	Context ctx;
	LruCache<String, Bitmap> cache;

	private ImageLoader(Context ctx) {
		// Keeps the application context when there is one, so the long-lived singleton does not
		// hold on to the caller's Activity.
		this.ctx = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		// The cache budget is one eighth of the heap limit, in bytes. With a 256 MB limit that is
		// 33,554,432 bytes, and a 1000x1000 ARGB_8888 bitmap counts 4,000,000 toward it.
		int max = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(max) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/**
	 * synchronized so that two threads calling at first use cannot both create a loader; later
	 * calls ignore their ctx argument.
	 */
	public static synchronized ImageLoader getInstance(Context ctx) {
		if (mThis == null) {
			mThis = new ImageLoader(ctx);
		}
		return mThis;
	}

	public Bitmap getResBitmap(int resId) {
		// The "res:" prefix keeps resource keys apart from path keys, which start with the path
		// itself.
		String key = "res:" + resId;
		Bitmap bm = cache.get(key);
		if (bm == null) {
			try {
				bm = BitmapFactory.decodeResource(ctx.getResources(), resId);
			} catch (Exception e) {
				ScreenLogger.error("ImageLoader getResBitmap " + e.toString());
			}
			if (bm != null) {
				cache.put(key, bm);
			}
		}
		return bm;
	}

	public Bitmap getBitmap(int resId) {
		return getResBitmap(resId);
	}

	public Bitmap loadBitmap(int resId) {
		return getResBitmap(resId);
	}

	public Bitmap loadImage(int resId) {
		return getResBitmap(resId);
	}

	public Bitmap getBitmap(String path) {
		return getBitmap(path, Bitmap.Config.ARGB_8888, 0, 0, 0);
	}

	public Bitmap loadBitmap(String path) {
		return getBitmap(path);
	}

	/** 宽度不超过 w */
	public Bitmap getBitmap(String path, int w) {
		return getBitmap(path, Bitmap.Config.ARGB_8888, w, 0, 0);
	}

	public Bitmap getBitmap(String path, int w, int h) {
		return getBitmap(path, Bitmap.Config.ARGB_8888, w, h, 0);
	}

	public Bitmap loadImage(String path, int w, int h) {
		return getBitmap(path, w, h);
	}

	public Bitmap getBitmap(String path, Bitmap.Config config, int w, int h) {
		return getBitmap(path, config, w, h, 0);
	}

	public Bitmap loadBitmap(String path, Bitmap.Config config, int w, int h) {
		return getBitmap(path, config, w, h, 0);
	}

	/**
	 * 解码本地图片, 按 w/h (0 为不限) 取样, 再旋转 degree 度
	 */
	public Bitmap getBitmap(String path, Bitmap.Config config, int w, int h, int degree) {
		if (path == null || path.length() == 0) {
			return null;
		}
		// Width, height and degree are all part of the key, so the same file asked for at another
		// size or rotation is decoded and cached separately, e.g. "/a.jpg@200x0r90".
		String key = path + "@" + w + "x" + h + "r" + degree;
		Bitmap bm = cache.get(key);
		if (bm != null) {
			return bm;
		}
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the dimensions into outWidth and outHeight. A non-positive
			// size means the file was not decodable, and null is returned without caching.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			if (opts.outWidth <= 0 || opts.outHeight <= 0) {
				return null;
			}
			int sample = 1;
			// Doubles the sample while halving once more would still leave the width at or above
			// w, or the height at or above h; a bound of 0 is skipped. Example: outWidth 4000 and
			// w 1000 give 4000/2 ≥ 1000 → 2, then 4000/4 ≥ 1000 → 4, then 4000/8 < 1000 stops, so
			// the decode is 1000 wide.
			while ((w > 0 && opts.outWidth / (sample * 2) >= w) || (h > 0 && opts.outHeight / (sample * 2) >= h)) {
				sample *= 2;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = sample;
			opts.inPreferredConfig = config;
			bm = BitmapFactory.decodeFile(path, opts);
			if (bm != null && degree != 0) {
				Matrix m = new Matrix();
				m.postRotate(degree);
				// Rotation builds a new, filtered bitmap, and that rotated copy is what gets
				// cached and returned.
				bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
			}
		} catch (Throwable e) {
			// Catching Throwable also turns an OutOfMemoryError from a large decode into a null
			// result.
			ScreenLogger.error("ImageLoader getBitmap " + e.toString());
			bm = null;
		}
		if (bm != null) {
			cache.put(key, bm);
		}
		return bm;
	}

	public Drawable toDrawable(Bitmap bm) {
		return bm == null ? null : new BitmapDrawable(ctx.getResources(), bm);
	}

	public void release() {
		// Drops every cached bitmap; later requests decode again.
		cache.evictAll();
	}
}
