/*
 * Keeps one lazily built HttpProxyCacheServer in a static field, capped at 1024 * 1024 * 512 =
 * 536,870,912 bytes (512 MiB). It deletes cached files for one URL, or the whole cache root,
 * through that proxy.
 */
package app.video2;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.StorageUtils;

import java.io.File;

public class VideoCacheManager {

    public static HttpProxyCacheServer proxyCache;

    public static HttpProxyCacheServer getProxy(Context context) {
        // The first call builds the proxy from its context. Later calls return the same proxy and
        // ignore the context they pass.
        return proxyCache == null ? (proxyCache = buildProxy(context)) : proxyCache;
    }

    public static boolean deleteCachedVideo(Context context, String url) {
        HttpProxyCacheServer server = getProxy(context);
        File tmpCacheFile = server.getTempCacheFile(url);
        File cacheFile = server.getCacheFile(url);
        // Returns true only if both files delete. Because && short-circuits, a failed temp-file
        // delete skips deleting the complete file.
        return StorageUtils.deleteFile(tmpCacheFile.getAbsolutePath())
                && StorageUtils.deleteFile(cacheFile.getAbsolutePath());
    }

    public static boolean deleteAllCache(Context context) {
        HttpProxyCacheServer server = getProxy(context);
        return StorageUtils.deleteFiles(server.getCacheRoot());
    }

    public static HttpProxyCacheServer buildProxy(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(1024 * 1024 * 512).build();
    }
}
