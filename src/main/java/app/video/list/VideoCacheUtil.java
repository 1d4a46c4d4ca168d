/*
 * Keeps one lazily built HttpProxyCacheServer from the AndroidVideoCache library, capped in size.
 * Each public check first calls getProxy so the shared server exists, then asks it for cache file
 * paths and hands those paths to x_2.
 */
package app.video.list;

import android.content.Context;

import java.io.File;

import com.danikula.videocache.HttpProxyCacheServer;
import l6.x_2;

/**
 * 缓存工具类
 */
public class VideoCacheUtil {

    public static HttpProxyCacheServer cache;

    public static boolean isCacheAvailable(Context context) {
        getProxy(context);
        return x_2.b(cache.getCacheRoot());
    }

    /**
     * 判断指定的视频是否已被缓存。
     *
     * @param context  上下文对象。
     * @param videoUrl 视频的URL地址。
     * @return 如果视频已被缓存返回true，否则返回false。
     */
    public static boolean isCached(Context context, String videoUrl) {
        getProxy(context);
        File videoFile = cache.getCacheFile(videoUrl);
        String url = videoFile.getAbsolutePath();
        File tempFile = cache.getTempCacheFile(videoUrl);
        String tmpUrl = tempFile.getAbsolutePath();
        // Either the final file path or the temporary file path must pass x_2.a.
        return x_2.a(url) || x_2.a(tmpUrl);
    }

    /**
     * 获取缓存实例，首次调用时创建。
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // Only the first call builds the server. Later calls reuse it even if a different Context
        // is passed.
        if (cache == null) {
            cache = buildProxy(context);
        }
        return cache;
    }

    /**
     * 构建缓存实例。
     */
    public static HttpProxyCacheServer buildProxy(Context context) {
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context);
        // The cap is 512 * 1024 * 1024 = 536,870,912 bytes. The long literal 512L keeps the
        // product in long arithmetic.
        return builder.maxCacheSize(512L * 1024 * 1024).build();
    }
}
