package video.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.video2.VideoCacheManager;

/**
 * Downloads the videos of list items ahead of playback into the video cache, one at a time, and
 * gives the player the cached file once a video is complete. Each video is registered with its
 * list position, so scrolling can pause the downloads behind the scroll direction and resume the
 * ones ahead of it.
 */
public class VideoPreloader {

    public static VideoPreloader instance;

    public final HttpProxyCacheServer cache;
    public final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        java.lang.Thread thread = new java.lang.Thread(r, "video-preload");
        thread.setDaemon(true);
        return thread;
    });
    /** url to its task, in the order the items were bound. */
    public final Map<String, Task> tasks = new LinkedHashMap<>();
    public boolean paused;

    public VideoPreloader(Context context) {
        cache = VideoCacheManager.getProxy(context.getApplicationContext());
    }

    public static synchronized VideoPreloader getInstance(Context context) {
        if (instance == null) {
            instance = new VideoPreloader(context);
        }
        return instance;
    }

    /** Registers the video of the item at position and starts its download unless paused. */
    public synchronized void preload(String url, int position) {
        if (TextUtils.isEmpty(url) || tasks.containsKey(url)) {
            return;
        }
        Task task = new Task(url, position);
        tasks.put(url, task);
        if (!paused) {
            task.start();
        }
    }

    /**
     * The URL to play: the cached file when the video is fully downloaded, else the video's own
     * URL (its download stops, as the player now fetches it).
     */
    public synchronized String getPlayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Task task = tasks.get(url);
        if (task != null) {
            task.cancel();
        }
        File file = cache.getCacheFile(url);
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    /** While scrolling: stops the downloads of the items behind position in the scroll direction. */
    public synchronized void pausePreload(int position, boolean reverse) {
        paused = true;
        for (Task task : tasks.values()) {
            if (reverse ? task.position > position : task.position < position) {
                task.cancel();
            }
        }
    }

    /** Scrolling stopped: restarts the downloads of the items ahead of position in the scroll direction. */
    public synchronized void resumePreload(int position, boolean reverse) {
        paused = false;
        for (Task task : tasks.values()) {
            if (reverse ? task.position < position : task.position > position) {
                task.start();
            }
        }
    }

    /** Stops and forgets every download. */
    public synchronized void removeAllPreloadTask() {
        for (Task task : tasks.values()) {
            task.cancel();
        }
        tasks.clear();
    }

    /** The download of one video into the cache: a .download file renamed when complete. */
    public final class Task implements Runnable {
        public final String url;
        public final int position;
        public Future<?> future;

        Task(String url, int position) {
            this.url = url;
            this.position = position;
        }

        void start() {
            if ((future == null || future.isDone()) && !cache.getCacheFile(url).exists()) {
                future = executor.submit(this);
            }
        }

        void cancel() {
            if (future != null) {
                future.cancel(true);
            }
        }

        @Override
        public void run() {
            File part = cache.getTempCacheFile(url);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return;
                }
                part.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (java.lang.Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        out.write(buffer, 0, read);
                    }
                }
                part.renameTo(cache.getCacheFile(url));
            } catch (Exception e) {
                // A video that can't be fetched now is streamed by the player instead.
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                part.delete();
            }
        }
    }
}
