/*
 * A ClientApi builder that ignores the tag group and extra object and creates a MediaClient from
 * only the context and looper.
 */
package karaoke.client;

import android.content.Context;
import android.os.Looper;

import app.tags.TagGroup;

import clientapi.ClientApi;

public class MediaClientBuilder extends ClientApi.ClientBuilder {
    @Override
    public ClientApi.Client buildClient(Context context, Looper looper, TagGroup tagGroup, Object obj) {
        return new MediaClient(context, looper);
    }
}
