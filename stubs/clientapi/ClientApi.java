package clientapi;

import android.content.Context;
import android.os.Looper;

import app.tags.TagGroup;

/**
 * Stand-in for the client API of the vendor SDK that the karaoke client (karaoke.client) plugs into
 * (a device service; no registry serves the SDK): a builder makes one client for a context and looper.
 */
public class ClientApi {

    /**
     * A client of the device service: its registered name and whether it can be used.
     */
    public interface Client {
        String getClientName();

        boolean isEnabled();
    }

    /**
     * Builds the client; the tag group and options are handed on as the caller gives them.
     */
    public abstract static class ClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, TagGroup tagGroup, Object obj);
    }
}
