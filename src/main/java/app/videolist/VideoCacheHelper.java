/*
 * Gives static access to one lazily created HttpProxyCacheServer with a 512 MB limit. It also
 * checks whether the cache directory is usable and whether a URL already has a complete or partial
 * file on disk. Every method goes through getProxyCache, so the first Context passed decides how
 * the server is built.
 */
package app.videolist;

import android.content.Context;

import java.io.File;

import com.danikula.videocache.HttpProxyCacheServer;
import videocache.FileUtils;

public class VideoCacheHelper {
    public static HttpProxyCacheServer proxyCache;
    public static boolean isStorageReady(Context context) {
        HttpProxyCacheServer proxyCache = getProxyCache(context);
        File dir = proxyCache.getCacheRoot();
        return FileUtils.isDirAvailable(dir);
    }

    public static boolean isVideoCached(Context context, String videoUrl) {
        HttpProxyCacheServer proxyCache = getProxyCache(context);
        File cacheFile = proxyCache.getCacheFile(videoUrl);
        String partFileName = proxyCache.getTempCacheFile(videoUrl).getAbsolutePath();
        // True if either the final cache file or the temp file is available.
        return FileUtils.isFileAvailable(cacheFile.getAbsolutePath()) || FileUtils.isFileAvailable(partFileName);
    }

    public static HttpProxyCacheServer getProxyCache(Context context) {
        // The server is created on the first call only; later calls return the same server and
        // ignore their Context.
        if (proxyCache == null) {
            proxyCache = createProxyCache(context);
        }
        return proxyCache;
    }

    public static HttpProxyCacheServer createProxyCache(Context context) {
        HttpProxyCacheServer server = new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(512 * 1024 * 1024) // 512 MB
                .build();
        return server;
    }
}
