package l6;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer under the obfuscated name i_2: h() is
 * getCacheRoot, m(url) getCacheFile, g(url) getTempCacheFile; the builder b_2 has i = maxCacheSize
 * and b = build. Every member hands on to the com.danikula.videocache stand-in.
 */
public class i_2 {
    private final com.danikula.videocache.HttpProxyCacheServer server;

    i_2(com.danikula.videocache.HttpProxyCacheServer server) {
        this.server = server;
    }

    public File h() {
        return server.getCacheRoot();
    }

    public File m(String url) {
        return server.getCacheFile(url);
    }

    public File g(String url) {
        return server.getTempCacheFile(url);
    }

    public static final class b_2 {
        private final com.danikula.videocache.HttpProxyCacheServer.Builder builder;

        public b_2(Context context) {
            builder = new com.danikula.videocache.HttpProxyCacheServer.Builder(context);
        }

        public b_2 i(long maxSize) {
            builder.maxCacheSize(maxSize);
            return this;
        }

        public i_2 b() {
            return new i_2(builder.build());
        }
    }
}
