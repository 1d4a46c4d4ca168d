/*
 * Keeps one shared HttpProxyCacheServer in a static field and reports whether its cache directory,
 * or the cached file for a given URL, is usable. Both checks create the server first if it does
 * not exist yet.
 */
package video2;

import android.content.Context;

import java.io.File;

import l6.FileUtils;
import com.danikula.videocache.HttpProxyCacheServer;

public class VideoCacheManager2 {
    public static HttpProxyCacheServer cache;

    public static boolean isCacheAvailable(Context context) {
        getCache(context);
        return FileUtils.isDirectoryValid(cache.getCacheDirectory());
    }

    public static boolean isCached(Context context, String url) {
        getCache(context);
        File tempFile = cache.getTempCacheFile(url);
        File completeFile = cache.getCacheFile(url);
        // Either a valid partial or a valid complete cache file counts the URL as cached.
        return FileUtils.isFileValid(tempFile.getAbsolutePath()) || FileUtils.isFileValid(completeFile.getAbsolutePath());
    }

    public static HttpProxyCacheServer getCache(Context context) {
        HttpProxyCacheServer cache = VideoCacheManager2.cache;
        if (cache == null) {
            // Only the first caller's context is used; later calls return the stored server
            // whatever context they pass.
            cache = createCache(context);
            VideoCacheManager2.cache = cache;
        }
        return cache;
    }

    public static HttpProxyCacheServer createCache(Context context) {
        // 512 * 1024 * 1024 = 536,870,912 bytes, which still fits in an int.
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(512 * 1024 * 1024)
                .build();
    }
}
