/*
 * Keeps one shared HttpProxyCacheServer, built on first use with a 512 MB limit. It answers
 * whether a URL is fully cached and whether the cache root has room.
 */
package app.video;

import android.content.Context;

import java.io.File;

import videocache.FileUtils;
import com.danikula.videocache.HttpProxyCacheServer;

public class VideoCacheManager {

        public static HttpProxyCacheServer cache;

        /**
         * Lazy and unsynchronized; the context from the first call builds the server, and later
         * contexts are ignored.
         */
        public static HttpProxyCacheServer getCache(Context context) {
            if (cache == null) {
                cache = buildCache(context);
            }
            return cache;
        }

        public static HttpProxyCacheServer buildCache(Context context) {
            //maxSize is 512M
            return new HttpProxyCacheServer.Builder(context)
                    .maxCacheSize(512 * 1024 * 1024)
                    .build();
        }

        /**
         * @param context context
         * @param url     path
         * @return Whether buffer is complete
         */
        public static boolean isCached(Context context, String url) {
            HttpProxyCacheServer cache = getCache(context);
            File videoFile = cache.getVideoFile(url);
            File indexFile = cache.getIndexFile(url);
            // Counts as cached only when both the video file and its index file exist on disk.
            return FileUtils.exists(videoFile.getAbsolutePath())
                    && FileUtils.exists(indexFile.getAbsolutePath());
        }

        public static boolean hasCacheSpace(Context context){
            HttpProxyCacheServer cache = getCache(context);
            return FileUtils.hasSpace(cache.getCacheRoot());
        }
}
