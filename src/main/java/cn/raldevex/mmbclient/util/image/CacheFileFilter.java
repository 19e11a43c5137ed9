/*
 * Accepts only names with the "cache_" prefix that DiskCache.buildPath puts on every cache file.
 */
package cn.raldevex.mmbclient.util.image;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter {
    public boolean accept(File dir, String name) {
        return name.startsWith("cache_");
    }
}
