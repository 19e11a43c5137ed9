package cn.raldevex.mmbclient.util.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import cn.raldevex.mmbclient.util.ClientUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches and manages the bitmap resources in the app.
 */
public class BitmapResourceCache {

    /**
     * Both fields are static. The context from the first getInstance call is kept for the whole
     * process, and later context arguments are ignored.
     */
    private static BitmapResourceCache instance;
    private Context context;

    private static LruCache<String, Bitmap> memoryCache;

    /**
     * Singleton-style access.
     *
     * @param ctx - Context to use for the bitmap calls
     **/
    public static BitmapResourceCache getInstance(Context ctx)
    {
        if (instance == null)
            instance = new BitmapResourceCache(ctx);

        return instance;
    }

    /**
     * Private constructor due to Singleton-style access.
     */
    private BitmapResourceCache(Context ctx)
    {
        this.context = ctx;
        initMemoryCache();
    }

    /**
     * Returns clockwise degrees: 0, 90, 180 or 270. Returns 0 when the file cannot be read, the
     * tag is missing, or the value is any other orientation, including flipped ones.
     */
    public static int readExifRotation(String filepath) {
        int orientation = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            exif = null;
        }
        if (exif != null) {
            int value = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (value != -1) {
                switch (value) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                    default:
                        orientation = 0;
                        break;
                }
            }
        }
        return orientation;
    }

    /**
     * Create an in-memory Android LruCache object to soak up Bitmap resources.
     */
    private void initMemoryCache()
    {
        // 取得最大运行时内存的三分之一用于缓存图片资源
        int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass is in megabytes, so this is a third of the heap in bytes, e.g. 48 gives
        // 16,777,216.
        int cacheSize = 1024 * 1024 * memClass / 3;
        memoryCache = new ResourceMemoryCache(this, cacheSize);
    }


    /**
     * This puppy takes a non-drawable object and a background resource ID,
     * fetches the associated resource from the internal cache (loading it on
     * the fly if it's not there), and then sets it as the background resource
     * on the provided object.
     *
     * @param ctx - Current context
     * @param id - Resource ID of the background resource
     * @param view - An object that has a background property to set it on
     */
    public static void setBackgroundResource(Context ctx, int id, View view)
    {
        if (ctx != null)
        {
            BitmapResourceCache brc = BitmapResourceCache.getInstance(ctx);
            Bitmap bm = brc.getBitmap(id);

            if (bm != null) {
                // A bitmap carrying a nine-patch chunk is wrapped as a NinePatchDrawable so it
                // stretches by its patches. Any other bitmap becomes a plain BitmapDrawable.
                if (NinePatch.isNinePatchChunk(bm.getNinePatchChunk()))
                {
                    view.setBackgroundDrawable(new NinePatchDrawable(ctx.getResources(), bm,
                            bm.getNinePatchChunk(), new Rect(), null));
                } else {
                    view.setBackgroundDrawable(new BitmapDrawable(bm));
                }
            }
        }
    }

    public static void setImageResource(Context ctx, int resId, ImageView target)
    {
        if (ctx != null)
        {
            BitmapResourceCache brc = BitmapResourceCache.getInstance(ctx);
            Bitmap bm = brc.getBitmap(resId);

            if (bm != null) {
                target.setImageBitmap(bm);
            }
        }
    }

    /**
     * Takes a rating bar and a resource ID, fetches the associated resource
     * from the internal cache (loading it on the fly if it's not there), and
     * then sets it as the progress drawable on the provided rating bar.
     *
     * @param ctx - Current context
     * @param id - Resource ID of the rating drawable
     * @param view - The rating bar to set it on
     */
    public static void setRatingDrawable(Context ctx, int id, RatingBar view)
    {
        if (ctx != null)
        {
            BitmapResourceCache brc = BitmapResourceCache.getInstance(ctx);
            Bitmap bm = brc.getBitmap(id);

            if (bm != null) {
                if (NinePatch.isNinePatchChunk(bm.getNinePatchChunk()))
                {
                    view.setProgressDrawable(new NinePatchDrawable(ctx.getResources(), bm,
                            bm.getNinePatchChunk(), new Rect(), null));
                } else {
                    view.setProgressDrawable(new BitmapDrawable(bm));
                }
                // Max and minimum size all use the same scaled value of 20.
                view.setMax(ClientUtils.scaleHeight(20));
                view.setMinimumHeight(ClientUtils.scaleHeight(20));
                view.setMinimumWidth(ClientUtils.scaleHeight(20));
            }
        }
    }

    /**
     * The view is held weakly so the map does not keep it alive. A null map is ignored, and the
     * same path replaces the earlier view.
     */
    public static void putWeakView(ImageView view, String path, ConcurrentHashMap<String, WeakReference<ImageView>> weakcache) {
        if (weakcache != null)
            weakcache.put(path, new WeakReference<>(view));
    }

    private void cacheBitmap(String key, Bitmap bm) {
        if (bm != null) {
            // Locks on memoryCache so this write cannot interleave with the remove-and-put pair in
            // getCachedBitmap.
            synchronized (memoryCache) {
                memoryCache.put(key, bm);
            }
        }
    }

    private Bitmap getCachedBitmap(String key) {
        Bitmap result;
        if (memoryCache == null)
            return null;
        synchronized (memoryCache) {
            result = memoryCache.get(key);
            // A recycled bitmap counts as a miss. A live hit is removed and put back to mark it
            // most recently used.
            if (result != null && !result.isRecycled()) {
                memoryCache.remove(key);
                memoryCache.put(key, result);
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * Unlike putWeakView, the map holds the view strongly.
     */
    public static void putImageView(ImageView view, String path, ConcurrentHashMap<String,ImageView> map)
    {
        if (map != null)
            map.put(path, view);
    }

    /**
     * Fetches a Bitmap from the internal cache.
     *
     * @param id - Resource ID of the bitmap to fetch
     * @return Bitmap of the cached object
     */
    public Bitmap getBitmap(int id)
    {
        Bitmap bm = null;
        bm = getCachedBitmap(String.valueOf(id));
        // On a miss the resource is decoded and cached under its id as a decimal string.
        if (bm == null || bm.isRecycled()) {
            bm = decodeResource(context, id);
            if (bm != null)
                cacheBitmap(String.valueOf(id), bm);
        }
        return bm;
    }

    public Bitmap decodeResource(Context context, int id)
    {
        Bitmap inputBitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The preferred config is only a hint to the decoder.
        opts.inPreferredConfig = Bitmap.Config.ALPHA_8;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(id);
        try {
            inputBitmap = BitmapFactory.decodeStream(is, null, opts);
        } catch (OutOfMemoryError ex) {
            // On out-of-memory the whole cache is emptied and null is returned, with no retry.
            if (memoryCache != null && memoryCache.size() > 0)
                memoryCache.evictAll();
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        return inputBitmap;
    }
}
