package app.videolist2;

import android.content.Context;

import java.io.File;

import videocache.FileUtils;
import com.danikula.videocache.HttpProxyCacheServer;

/**
 * Holds one process-wide HttpProxyCacheServer, built on first use with a 512 MB limit (512 * 1024 *
 * 1024 bytes).
 */
public class VideoCacheUtil {
    private static HttpProxyCacheServer cache;

    public static HttpProxyCacheServer getCache(Context context) {
        // Lazy creation is unsynchronized, so two threads calling first at once may each build a
        // server.
        return cache == null ? (cache = createCache(context)) : cache;
    }

    public static HttpProxyCacheServer createCache(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(512L * 1024 * 1024)
                .build();
    }

    //视频是否已经缓存完毕
    public static boolean isCached(Context context, String url) {
        // Called for its side effect: it makes sure the static cache field is set before it is
        // read.
        getCache(context);
        File videoFile = cache.getCacheFile(url);
        File mapFile = cache.getTempCacheFile(url);
        // Counts as cached when either the video file or its map file exists.
        return FileUtils.exists(videoFile.getAbsolutePath()) || FileUtils.exists(mapFile.getAbsolutePath());
    }

    public static boolean isCacheReady(Context context) {
        getCache(context);
        return FileUtils.isAvailable(cache.getCacheRoot());
    }
}
