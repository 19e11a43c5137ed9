/*
 * Persists bitmaps as PNG files in one directory and tracks them in an access-ordered key-to-path
 * map, with an entry count and a byte total. put writes the file, registers it and then trims from
 * the least recently used end; get decodes a tracked path, or adopts an untracked file that
 * buildPath finds on disk. Both lock the entries map, and open returns null when the directory is
 * not writable.
 */
package cn.raldevex.mmbclient.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.raldevex.mmbclient.config.AppState;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 硬盘缓存类
 */
public class DiskCache {

    private final File directory;
    private final int maxEntries = 64;
    private final Map<String, String> entries;

    private static final FilenameFilter cacheFileFilter = new CacheFileFilter();
    private int entryCount = 0;
    /**
     * Sum of tracked file lengths in bytes, held as an int; eviction subtracts each file's length
     * as read just before the file is deleted.
     */
    private int currentSize = 0;
    private long maxSize =5*1024*1024;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private int compressQuality = 100;

    private final int bufferSize = 4*1024;

    // 默认的构造函数，需要制定其缓存目录路径，和大小上限
    private DiskCache(File directory, long maxSize) {
        // Access order: get and put move a key to the end, so the first key in iteration is always
        // the least recently used.
        entries = Collections.synchronizedMap(new LinkedHashMap<String, String>(32, 0.75f, true));
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /*
     * 返回一个DiskCache实例。如果目录不可写，则返回null
     */
    public static DiskCache open(Context ctx, File dir, long maxSize) {
        // mkdir creates only the last path level and its result is ignored; the writability check
        // below decides.
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (dir.isDirectory() && dir.canWrite()) {
            return new DiskCache(dir, maxSize);
        }
        return null;
    }

    public static String buildPath(File dir, String key) {
        String path = null;
        try {
            path = dir.getAbsolutePath() + File.separator + "cache_" + URLEncoder.encode(key.replace("*",""), "UTF-8");
        } catch (UnsupportedEncodingException e) { }
        return path;
    }

    private void trimToSize() {
        int i=0;
        // Evicts at most four entries per call, so a single put can leave the cache over its
        // limits until later puts trim further.
        while (i<4 && (entryCount > maxEntries || currentSize > maxSize) ) {
            Map.Entry<String,String> toEvict = entries.entrySet().iterator().next();
            File out = new File(toEvict.getValue());
            long length = out.length();
            entries.remove(toEvict.getKey());
            out.delete();
            entryCount = entries.size();
            currentSize -= length;
            ++i;
        }
    }

    /**
     * Deletes only the cache_ files in the app cache subdirectory dirName; no instance's entries
     * map or counters change.
     */
    public static void clearDirectory(Context ctx, String dirName) {
        File cacheDir = getCacheFile(ctx, dirName);
        deleteFiles(cacheDir);
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles(cacheFileFilter);
        if (files == null || files.length == 0)
            return;
        for (int i=0; i<files.length; i++) {
            files[i].delete();
        }
    }

    private void addEntry(String key, String file) {
        entries.put(key, file);
        entryCount = entries.size();
        currentSize += (int)(new File(file)).length();
    }

    private boolean writeBitmap(Bitmap bitmap, String path) throws IOException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(path), bufferSize);
            // The stream is closed even when compress fails, and an IOException from close reaches
            // put.
            return bitmap.compress(compressFormat, compressQuality, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    private Bitmap decodeSampledBitmap(String pathName, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(pathName, options);
        int rawWidth = options.outWidth;
        int rawHeight = options.outHeight;
        // The limits come from AppState.screenWidth and half of AppState.screenHeight. Only the
        // longer side is compared.
        int maxWidth = AppState.screenWidth;
        int maxHeight = AppState.screenHeight / 2;
        options.inSampleSize = 1;

        // With a 1080x1920 screen maxHeight is 960: a 3000x2000 image gets inSampleSize 3000 /
        // 1080 = 2, a 1000x2500 one 2500 / 960 = 2; integer division rounds down, and a square
        // image takes the height branch.
        if (rawWidth > rawHeight) {
            if (rawWidth > maxWidth) {
                options.inSampleSize = rawWidth / maxWidth;
            }
        } else {
            if (rawHeight > maxHeight) {
                options.inSampleSize = rawHeight / maxHeight;
            }
        }

        options.inJustDecodeBounds = false;

        Bitmap dst = null;
        try {
            dst = BitmapFactory.decodeFile(pathName, options);
        } catch (OutOfMemoryError ex) {
            /*
             * do nothing
             */
        }
        return dst;
    }

    // 获取缓存目录
    public static File getCacheFile(Context ctx, String name) {
        String path = ctx.getCacheDir().getPath();
        File cacheFile = new File(path + File.separator + name);
        return cacheFile;
    }

    public Bitmap get(String key, int width, int height) {
        synchronized (entries) {
            try {
                String name = entries.get(key);
                // A tracked key is decoded at full size without sampling; only a file found on
                // disk but not yet tracked goes through decodeSampledBitmap.
                if (name != null)
                    return BitmapFactory.decodeFile(name);
                name = buildPath(directory, key);
                File out = new File(name);
                if (!out.exists())
                    return null;
                // Adopting a leftover file adds it to the count and size without trimming.
                this.addEntry(key, name);
                try {
                    return decodeSampledBitmap(name, width, height);
                } catch(OutOfMemoryError ex) {
                    ex.printStackTrace();
                }
            } catch (OutOfMemoryError ex) {

            }
        }
        return null;
    }

    public void put(String key, Bitmap bitmap) {
        synchronized (entries) {
            // A key already tracked is never rewritten, so a newer bitmap under the same key is
            // ignored.
            if (entries.get(key) != null)
                return;
            try {
                String file = buildPath(directory, key);
                if (writeBitmap(bitmap, file)) {
                    this.addEntry(key, file);
                    this.trimToSize();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception removes a possibly partial file; a false result from writeBitmap
                // instead leaves the file on disk untracked.
                new File(buildPath(directory, key)).delete();
            }
        }
    }

}
