package calling;

import android.app.NotificationManager;

import com.milero.michat.agoras.rtm.AgoraCallInstance;

/**
 * The incoming-call notification (id 1025, shown while the app is in the background): removed once
 * the user answers the call.
 */
public class IncomingCallNotifier {

    public static final int NOTIFICATION_ID = 1025;

    public static void cancel() {
        NotificationManager manager = AgoraCallInstance.Holder.instance.getNotificationManager();
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
