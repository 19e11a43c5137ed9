/*
 * Keeps compressed bitmaps as files in one directory and indexes them by key in an access-ordered
 * map, so the least recently used entry is always the first one iterated. put compresses a bitmap
 * to a file named from its key, records the path and its byte length, then evicts old entries. get
 * decodes an indexed file at full size, or falls back to a sampled decode of a matching file that
 * exists on disk but is not in the index. The map, the entry count and the total size are shared
 * state, and get and put both hold the map's lock while they use them.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapDiskCache {
    /**
     * Access order (the third constructor argument is true) moves a key to the end on each get or
     * put. The synchronized wrapper locks on itself, which is the same monitor that get and put
     * take explicitly.
     */
    private final Map<String, String> entries = Collections.synchronizedMap(new LinkedHashMap<String, String>(32, 0.75F, true));
    private final File directory;
    private final int maxEntries = 64;
    /**
     * Default of 5 MiB (5 × 1024 × 1024 bytes), which the constructor replaces with the value
     * passed to create.
     */
    private long maxSize = 5242880L;

    private int entryCount = 0;
    /**
     * Running sum of file lengths, taken when each entry is added. It is an int, so each long
     * result is narrowed back.
     */
    private int totalSize = 0;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private int quality = 100;
    private final int bufferSize = 4096;

    public static final FilenameFilter cacheFilter = new CacheFileFilter();

    private BitmapDiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * Returns null when the directory cannot be made or is not writable. mkdir creates only the
     * last path segment, so a missing parent directory also leads to null.
     */
    public static BitmapDiskCache create(Context ctx, File directory, long maxSize) {
        if (!directory.exists()) {
            directory.mkdir();
        }
        return directory.isDirectory() && directory.canWrite() ? new BitmapDiskCache(directory, maxSize) : null;
    }

    public static File getFileInDir(Context ctx, String filename) {
        String filesDir = ctx.getFilesDir().getPath();
        return new File(filesDir + File.separator + filename);
    }

    public static String buildCachePath(File dir, String key) {
        try {
            // Asterisks are removed before URL-encoding, so the key becomes a single filename
            // segment with the prefix that CacheFileFilter accepts. Example: key "a*b/c" becomes
            // "cache_ab%2Fc".
            return dir.getAbsolutePath() + File.separator + "cache_" + URLEncoder.encode(key.replace("*", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    // Evicts at most four least recently used entries while over the count or size limit.
    private void trimToSize() {
        // Worked case: with maxEntries 64, the 65th distinct put evicts one entry and leaves 64
        // indexed.
        for (int i = 0; i < 4 && (this.entryCount > this.maxEntries || (long) this.totalSize > this.maxSize); ++i) {
            Map.Entry<String, String> eldest = this.entries.entrySet().iterator().next();
            File file = new File(eldest.getValue());
            // The length is read before the file is deleted, because a deleted file reports 0 and
            // the total would not shrink.
            long length = file.length();
            this.entries.remove(eldest.getKey());
            file.delete();
            // The count is taken again from the map rather than decremented.
            this.entryCount = this.entries.size();
            this.totalSize = (int) ((long) this.totalSize - length);
        }

    }

    private void addEntry(String key, String path) {
        this.entries.put(key, path);
        this.entryCount = this.entries.size();
        File file = new File(path);
        // writeBitmap has already closed the stream by this point, so the length covers the fully
        // flushed file.
        this.totalSize = (int) ((long) this.totalSize + file.length());
    }

    private boolean writeBitmap(Bitmap bitmap, String path) throws FileNotFoundException, IOException {
        BufferedOutputStream stream = null;

        boolean written;
        try {
            stream = new BufferedOutputStream(new FileOutputStream(path), this.bufferSize);
            // compress returns false when the bitmap cannot be encoded; the finally block closes
            // the stream in either case.
            written = bitmap.compress(this.compressFormat, this.quality, stream);
        } finally {
            if (stream != null) {
                stream.close();
            }

        }

        return written;
    }

    /**
     * Decodes in two passes: a bounds-only pass reads the dimensions without allocating pixels,
     * then the real decode uses an integer sample size taken from the longer side. Example: a
     * 1000×600 image with a target width of 220 gets inSampleSize 1000 / 220 = 4.
     */
    private Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int targetWidth = ClientUtils.scaleWidth(110);
        int targetHeight = ClientUtils.scaleWidthRatio(110, 110);
        options.inSampleSize = 1;
        if (outWidth > outHeight) {
            if (outWidth > targetWidth) {
                options.inSampleSize = outWidth / targetWidth;
            }
        } else if (outHeight > targetHeight) {
            options.inSampleSize = outHeight / targetHeight;
        }

        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;

        // An OutOfMemoryError during the full decode is swallowed, and null is returned.
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
        }

        return bitmap;
    }

    /**
     * Indexed keys are decoded without sampling. Files found on disk but not indexed go through
     * decodeSampled and are not added to the index. Any OutOfMemoryError yields null.
     */
    public Bitmap get(String key) {
        synchronized (this.entries) {
            try {
                String cachedPath = this.entries.get(key);
                if (cachedPath != null) {
                    return BitmapFactory.decodeFile(cachedPath);
                } else {
                    String cacheFilePath = buildCachePath(this.directory, key);
                    if (!new File(cacheFilePath).exists()) {
                        return null;
                    } else {
                        try {
                            return this.decodeSampled(cacheFilePath);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
    }

    /**
     * An already indexed key is not rewritten. The entry is added only when compress reports
     * success. On an I/O error the partly written file is deleted.
     */
    public void put(String key, Bitmap bitmap) {
        synchronized (this.entries) {
            if (this.entries.get(key) == null) {
                try {
                    String cachePath = buildCachePath(this.directory, key);
                    if (writeBitmap(bitmap, cachePath)) {
                        addEntry(key, cachePath);
                        trimToSize();
                    }
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                    // FileNotFoundException is a subclass of IOException and is caught first, so
                    // only other I/O errors reach this delete. The path is rebuilt because
                    // cachePath exists only inside the try block.
                    new File(buildCachePath(this.directory, key)).delete();
                }
            }
        }
    }
}
