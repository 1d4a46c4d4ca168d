/*
 * Lazily creates one static HttpProxyCacheServer and reports, through FileUtils, whether its cache
 * directory or the cached files for a given URL exist.
 */
package app.video.adapter;

import android.content.Context;

import java.io.File;

import videocache.FileUtils;
import com.danikula.videocache.HttpProxyCacheServer;

public class VideoCacheManager {

    public static HttpProxyCacheServer cache;

    public static boolean isCacheAvailable(Context context) {
        // Must run first so that cache is non-null; the context is used only when the server is
        // first built.
        getCache(context);
        return FileUtils.checkDirectory(cache.getCacheDirectory());
    }

    public static boolean isVideoCached(Context context, String url) {
        getCache(context);
        File videoCacheFile = cache.getCacheFile(url);
        File txtCacheFile = cache.getTempFile(url);
        // True only when FileUtils.checkFile accepts both the cache file path and the temp file
        // path for this URL.
        return FileUtils.checkFile(videoCacheFile.getAbsolutePath()) && FileUtils.checkFile(txtCacheFile.getAbsolutePath());
    }

    public static HttpProxyCacheServer getCache(Context context) {
        if (cache == null) {
            cache = VideoCacheManager.createCache(context);
        }
        return cache;
    }

    public static HttpProxyCacheServer createCache(Context context) {
        // Cache limit of 512L * 1024 * 1024 = 536,870,912 bytes, which is 512 MiB.
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(512L * 1024 * 1024)
                .build();
    }

}
