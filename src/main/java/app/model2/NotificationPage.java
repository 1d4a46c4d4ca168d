package app.model2;

import java.util.List;

/**
 * One page of system notifications.
 */
public class NotificationPage {
    public List<Notification2> notifications;

    /**
     * One system notification: its text (HTML with links) and when it was created.
     */
    public static class Notification2 {
        public String content;
        public long createTime;
    }
}
