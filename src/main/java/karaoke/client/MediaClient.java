/*
 * A BaseClient subclass named "MEDIA_CLIENT" that always reports itself as disabled and passes its
 * context and looper to the base class.
 */
package karaoke.client;

import android.content.Context;
import android.os.Looper;

import clientapi.BaseClient;

public class MediaClient extends BaseClient {
    @Override
    public String getClientName() {
        return "MEDIA_CLIENT";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public MediaClient(Context context, Looper looper) {
        super(context, looper);
    }
}
