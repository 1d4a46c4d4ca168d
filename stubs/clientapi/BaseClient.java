package clientapi;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for the base client class of the vendor SDK that the karaoke client (karaoke.client)
 * extends (a device service; no registry serves the SDK): holds the context and looper it runs on.
 */
public abstract class BaseClient implements ClientApi.Client {
    public final Context context;
    public final Looper looper;

    public BaseClient(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
    }
}
