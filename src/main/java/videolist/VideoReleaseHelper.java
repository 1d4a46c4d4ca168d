package videolist;

import android.content.Context;

import app.video2.VideoCacheManager;

/**
 * Frees what the video feed leaves behind when it closes.
 */
public final class VideoReleaseHelper {

    private VideoReleaseHelper() {
    }

    /** Deletes the feed's downloaded videos from the video cache. */
    public static void release(Context context) {
        VideoCacheManager.deleteAllCache(context);
    }
}
