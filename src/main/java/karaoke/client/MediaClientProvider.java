/*
 * A static shortcut that returns MediaUnitClient.getInstance for the given context.
 */
package karaoke.client;

import android.content.Context;

public class MediaClientProvider {
    public static MediaUnitClient obtainClient(Context context) {
        return MediaUnitClient.getInstance(context);
    }
}
