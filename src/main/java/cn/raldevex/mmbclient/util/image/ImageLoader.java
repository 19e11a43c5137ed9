/*
 * Shows remote images in ImageViews. display checks the memory LRU cache, then the disk cache, and
 * only on a double miss starts a LoadTask, whose LoadingDrawable placeholder links the view to the
 * task so a reused view cancels or skips stale work. Downloads are decoded with sampling and
 * stored in both caches by cacheBitmap. The caches, context and resources are static and shared by
 * every instance, set up once by init, which must run before display; listener and displayMode
 * belong to each instance.
 */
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
 * Simple image loading utility. Loads images asynchronously, so can be used on
 * the UI thread. Maintains an in-memory cache, cancels work that is no longer
 * needed (for example, if the View starts loading a different url).
 */
public class ImageLoader {

    static Context appContext;
    static Resources resources;
    public static DiskCache diskCache;
    public static LruCache<String, Bitmap> memoryCache;
    public ImageLoadListener listener;
    /**
     * Overwritten by each display call and read by LoadTask only when it delivers, so a pending
     * task uses the mode of the latest call; only 4 changes the layout.
     */
    public int displayMode = 0;
    private final Handler handler = new Handler();
    private final Runnable clearTask = new CacheClearTask(this);

    /**
     * Width becomes maxWidth and height keeps the aspect ratio: a 600x400 bitmap with maxWidth 300
     * gives ratio 0.5 and height 200; any exception, such as missing layout params, is printed and
     * ignored.
     */
    void resizeView(Bitmap bitmap, ImageView imageView, int maxWidth)
    {
        try
        {
            float ratio = ((float)maxWidth / (float) bitmap.getWidth());
            imageView.getLayoutParams().width = maxWidth;
            imageView.getLayoutParams().height = (int)(ratio * bitmap.getHeight());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void fadeIn(ImageView imageView, Bitmap bitmap)
    {
        try
        {
            // A recycled bitmap cannot be drawn, so it is skipped like null.
            if (bitmap == null || bitmap.isRecycled())
                return;
            TransitionDrawable transition = new TransitionDrawable(new Drawable[] { new ColorDrawable(Color.TRANSPARENT), new BitmapDrawable(appContext.getResources(), bitmap) });
            imageView.setImageDrawable(transition);
            transition.startTransition(800);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void cacheBitmap(String url, Bitmap bitmap) {
        if (bitmap == null)
            return;
        try {
            // The memory put comes first; if either static cache is null, synchronized throws
            // NullPointerException, which the empty catch swallows along with any other failure.
            synchronized (memoryCache) {
                memoryCache.put(url, bitmap);
            }
            synchronized (diskCache) {
                diskCache.put(url, bitmap);
            }
        } catch (Exception ex) {

        }
    }

    private void startLoad(String url, ImageView imageView, int maxWidth, int maxHeight)
    {
        // A null url never reaches here from display, which turns it into the empty string.
        if (url == null || url.equals("")) {
            ImageDefaults.setEmptyPlaceholder(appContext, imageView);
            return;
        }
        // A task for the same url still attached to the view makes this call return without
        // loading. A task for another url is cancelled.
        if (!needsLoad(url, imageView))
            return;
        // The placeholder must be set before execute so that getTask finds this task on the view
        // from now on.
        LoadTask task = new LoadTask(this, imageView, maxWidth, maxHeight);
        LoadingDrawable placeholder = new LoadingDrawable(task);
        imageView.setImageDrawable(placeholder);
        task.execute(new String[] { url });
    }

    /*
     * Tells whether imageView already has a pending task.
     */
    private static boolean hasPendingTask(String url, ImageView imageView)
    {
        return getTask(imageView) != null;
    }

    /*
     * Retrieves the task associated with imageView, if any.
     */
    static LoadTask getTask(ImageView imageView)
    {
        // Also null when the view shows anything other than a LoadingDrawable, or when the weak
        // task reference has been cleared.
        if (imageView != null)
        {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof LoadingDrawable)
            {
                LoadingDrawable downloadedDrawable = (LoadingDrawable)drawable;
                return downloadedDrawable.getTask();
            }
        }
        return null;
    }

    private String encodeUrl(String url)
    {
        // Each pattern is a regex, hence the character classes. The query separators '?', '&' and
        // '=' are kept, so "a?b=c" stays as is. A '%' is left as is, so existing escapes survive.
        url = url.replaceAll("[{]","%7B");
        url = url.replaceAll("[}]","%7D");
        url = url.replaceAll(" ","%20");
        url = url.replaceAll("[|]","%7C");
        url = url.replaceAll("[#]","%23");
        url = url.replaceAll("[+]","%2B");
        return url;
    }

    /*
     * Cancels a pending task of imageView that loads a different url.
     * Returns false if a task for the same url is already pending.
     */
    private static boolean needsLoad(String url, ImageView imageView)
    {
        boolean needsLoad = true;
        LoadTask loadTask = getTask(imageView);
        if (loadTask != null)
        {
            String taskUrl = loadTask.url;
            // The task's url is set only when loadBitmap runs, so a task that has not started yet
            // is cancelled even for the same url.
            if ((taskUrl == null) || (!taskUrl.equals(url)))
                loadTask.cancel(true);
            else
                needsLoad = false;
        }
        return needsLoad;
    }

    private Bitmap getMemoryBitmap(String url) {
        Bitmap result = null;
        if (memoryCache == null)
            return result;
        synchronized (memoryCache) {
            result = memoryCache.get(url);
            // A recycled entry is reported as a miss but stays in the cache; a live hit is put
            // again to mark it most recently used.
            if (result != null && !result.isRecycled()) {
                memoryCache.remove(url);
                memoryCache.put(url, result);
            } else {
                result = null;
            }
        }
        return result;
    }

    Bitmap downloadBitmap(String url, int width, int height) {
        final HttpClient client = AndroidHttpClient.newInstance("Android");
        url = encodeUrl(url);
        final HttpGet getRequest = new HttpGet(url);
        // Connect and read timeouts are 22 seconds each.
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 22000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 22000);
        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 gives null without reading the body; the finally block
            // still closes the client.
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                try {
                    byte[] data = EntityUtils.toByteArray(entity);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    // 计算出缩放比例
                    int heightRatio = height > 0 ? (int) Math.ceil((float) options.outHeight / height) : 1;
                    int widthRatio = width > 0 ? (int) Math.ceil((float) options.outWidth / width) : 1;
                    if (heightRatio > 1 || widthRatio > 1) {
                        if (heightRatio > widthRatio) {
                            options.inSampleSize = heightRatio;
                        } else {
                            options.inSampleSize = widthRatio;
                        }
                    }
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    // Non-empty data that fails to decode is reported with the encoded url.
                    if (data != null && data.length > 0 && bitmap == null) {
                        ClientUtils.reportImageDecodeFail(appContext, url);
                    }
                    return bitmap;
                } catch (OutOfMemoryError ex) {
                    return null;
                } finally {
                    if (entity != null) {
                        entity.consumeContent();
                    }
                }
            }
        } catch (IOException e) {
            getRequest.abort();
        } catch (IllegalStateException e) {
            getRequest.abort();
        } catch (Exception e) {
            getRequest.abort();
        } finally {
            if ((client instanceof AndroidHttpClient)) {
                ((AndroidHttpClient) client).close();
            }
        }
        return null;
    }

    /**
     * evictAll passes every entry through BitmapMemoryCache.entryRemoved with evicted true, which
     * calls evictBitmap; on disk only the cache_ files in mmb_flex are deleted, and diskCache's
     * entries map is left as it is.
     */
    public void clearCache() {
        if (memoryCache != null && memoryCache.size() > 0) {
            LogUtil.logInfoTagged("CacheUtils", "mMemoryCache.size() " + memoryCache.size());
            memoryCache.evictAll();
        }
        DiskCache.clearDirectory(appContext, "mmb_flex");
    }

    public void init(Context ctx) {
        // Setup runs only while diskCache is null; if DiskCache.open returns null, every later
        // init opens it again and replaces memoryCache.
        if (diskCache == null) {
            int memClass = ((ActivityManager) ctx.getSystemService(
                        Context.ACTIVITY_SERVICE)).getMemoryClass();
            diskCache = DiskCache.open(ctx, DiskCache.getCacheFile(ctx, "mmb_flex"), 20 * 1024 * 1024);
            // One eighth of the memory class in bytes: a memory class of 64 gives 64 * 1024 * 1024
            // / 8 = 8388608 bytes.
            int cacheSize = 1024 * 1024 * memClass / 8;
            memoryCache = new BitmapMemoryCache(this, cacheSize);
        }
        // The first context passed is kept and used by placeholders, fadeIn, clearCache and
        // decode-failure reports.
        if (appContext == null)
            appContext = ctx;
        if (resources == null)
            resources = ctx.getResources();
    }

    public void setListener(ImageLoadListener imageLoadListener) {
        this.listener = imageLoadListener;
    }

    /** Remove entry from memory cache. */
    public synchronized void evictBitmap(String key) {
        if (key == null || memoryCache == null) {
            return;
        }
        final Bitmap bitmap = memoryCache.remove(key);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Loads an image to a given view and caches it. Cancels in the case of view
     * re-use.
     *
     * @param url
     *            The URL to be loaded with the view
     * @param view
     *            The view to host the loaded image
     */
    public void display(String url, ImageView view, int width, int height,
            int displayMode) {
        this.displayMode = displayMode;
        // A null url is looked up as the empty string and then gets the empty placeholder in
        // startLoad.
        if (url == null)
            url = "";
        Bitmap cached = getMemoryBitmap(url);
        if (cached == null) {
            if (diskCache != null) {
                // A disk hit is not copied into memoryCache, so the next display of this url reads
                // the disk again.
                cached = diskCache.get(url, width, height);
            }
            if (cached == null) {
                startLoad(url, view, width, height);
            } else {
                // Cancels a pending task for another url so it cannot replace this image; the
                // result is ignored.
                needsLoad(url, view);
                fadeIn(view, cached);
                // Only mode 4 acts: it fits the view to the width and the bitmap's ratio.
                switch (displayMode) {
                    case 1:
                    case 2:
                    case 3:
                        break;
                    case 4:
                        resizeView(cached, view, width);
                        break;
                }
                if (listener != null) {
                    listener.onLoadSuccess(view, url, cached);
                }
            }
        } else {
            needsLoad(url, view); // Cancel pending operations
            switch (displayMode) {
                case 1:
                case 2:
                case 3:
                    break;
                case 4:
                    resizeView(cached, view, width);
                    break;
            }
            fadeIn(view, cached);
            if (listener != null) {
                listener.onLoadSuccess(view, url, cached);
            }
        }
    }
}
