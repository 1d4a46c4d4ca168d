package videocache;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer under the invented name VideoCacheServer:
 * getVideoFile is the cache file, getMapFile the file being downloaded, getCacheDir the cache
 * root; every member hands on to the com.danikula.videocache stand-in.
 */
public class VideoCacheServer {
    private final com.danikula.videocache.HttpProxyCacheServer server;

    VideoCacheServer(com.danikula.videocache.HttpProxyCacheServer server) {
        this.server = server;
    }

    public File getVideoFile(String url) {
        return server.getCacheFile(url);
    }

    public File getMapFile(String url) {
        return server.getTempCacheFile(url);
    }

    public File getCacheDir() {
        return server.getCacheRoot();
    }

    public static final class Builder {
        private final com.danikula.videocache.HttpProxyCacheServer.Builder builder;

        public Builder(Context context) {
            builder = new com.danikula.videocache.HttpProxyCacheServer.Builder(context);
        }

        public Builder maxCacheSize(long maxSize) {
            builder.maxCacheSize(maxSize);
            return this;
        }

        public VideoCacheServer build() {
            return new VideoCacheServer(builder.build());
        }
    }
}
