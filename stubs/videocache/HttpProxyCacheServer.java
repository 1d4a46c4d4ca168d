package videocache;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer under the renamed package videocache, with
 * its builder under the invented name CacheBuilder; every member hands on to the
 * com.danikula.videocache stand-in.
 */
public class HttpProxyCacheServer {
    private final com.danikula.videocache.HttpProxyCacheServer server;

    HttpProxyCacheServer(com.danikula.videocache.HttpProxyCacheServer server) {
        this.server = server;
    }

    public File getCacheRoot() {
        return server.getCacheRoot();
    }

    public File getCacheFile(String url) {
        return server.getCacheFile(url);
    }

    public File getTempCacheFile(String url) {
        return server.getTempCacheFile(url);
    }

    public static final class CacheBuilder {
        private final com.danikula.videocache.HttpProxyCacheServer.Builder builder;

        public CacheBuilder(Context context) {
            builder = new com.danikula.videocache.HttpProxyCacheServer.Builder(context);
        }

        public CacheBuilder maxCacheSize(long maxSize) {
            builder.maxCacheSize(maxSize);
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(builder.build());
        }
    }
}
