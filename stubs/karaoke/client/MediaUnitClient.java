package karaoke.client;

import android.content.Context;

/**
 * Stand-in for the media-unit client of the vendor SDK behind KaraokeService (a device service; no
 * registry serves the SDK): one client per process, made on first use.
 */
public class MediaUnitClient {
    private static MediaUnitClient instance;

    private MediaUnitClient() {
    }

    public static synchronized MediaUnitClient getInstance(Context context) {
        if (instance == null) {
            instance = new MediaUnitClient();
        }
        return instance;
    }
}
