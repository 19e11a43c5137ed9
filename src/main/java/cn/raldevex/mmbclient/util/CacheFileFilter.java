/*
 * Accepts only names with the "cache_" prefix that buildCachePath gives each cache file; the
 * directory argument is not used.
 */
package cn.raldevex.mmbclient.util;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File file, String s) {
        return s.startsWith("cache_");
    }
}
