package t0;

import android.content.Context;

/**
 * Stand-in for androidx.core.app.NotificationCompat under the renamed package t0, for its Builder;
 * the Builder is the renamed one, t0.i2_2.g_2.
 */
public final class NotificationCompat {

    public static class Builder extends i2_2.g_2 {

        public Builder(Context context, String channelId) {
            super(context, channelId);
        }
    }
}
