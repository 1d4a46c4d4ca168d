package t0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * Stand-in for androidx.core.app.NotificationCompat under the renamed name t0.i2_2, for its Builder
 * (i2_2.g_2), whose renamed members hand on to the real ones.
 */
public final class i2_2 {

    /**
     * Stand-in for NotificationCompat.Builder: a real Builder with the renamed setters callers use.
     */
    public static class g_2 extends NotificationCompat.Builder {

        public g_2(Context context, String channelId) {
            super(context, channelId);
        }

        /** setContentTitle. */
        public g_2 O(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        /** setContentText. */
        public g_2 N(CharSequence text) {
            setContentText(text);
            return this;
        }

        /** setAutoCancel. */
        public g_2 C(boolean autoCancel) {
            setAutoCancel(autoCancel);
            return this;
        }

        /** setContentIntent. */
        public g_2 M(PendingIntent intent) {
            setContentIntent(intent);
            return this;
        }

        /** setTicker. */
        public g_2 z0(CharSequence tickerText) {
            setTicker(tickerText);
            return this;
        }

        /** setSmallIcon. */
        public g_2 r0(int icon) {
            setSmallIcon(icon);
            return this;
        }

        /** setDefaults. */
        public g_2 S(int defaults) {
            setDefaults(defaults);
            return this;
        }

        /** setPriority. */
        public g_2 i0(int priority) {
            setPriority(priority);
            return this;
        }

        /** setCategory. */
        public g_2 F(String category) {
            setCategory(category);
            return this;
        }

        /** setLargeIcon. */
        public g_2 a0(Bitmap icon) {
            setLargeIcon(icon);
            return this;
        }

        /** setDeleteIntent. */
        public g_2 T(PendingIntent intent) {
            setDeleteIntent(intent);
            return this;
        }

        /** setContent: the custom view of the notification. */
        public g_2 K(RemoteViews views) {
            setContent(views);
            return this;
        }

        /** build. */
        public Notification h() {
            return build();
        }
    }
}
