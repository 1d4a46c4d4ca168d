/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the system notices each user gets
 * (the Mine tab's notice badge counts the unread ones). Reached with
 * {@code Backend.state().area(NoticeState.class)}.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

public final class NoticeState {

    /** One notice to one user. */
    public static final class Notice {
        public final int userId;
        public final String title;
        public final String text;
        public final long time = System.currentTimeMillis();
        public boolean read;

        Notice(int userId, String title, String text) {
            this.userId = userId;
            this.title = title;
            this.text = text;
        }
    }

    public final List<Notice> notices = new ArrayList<>();

    public Notice send(int userId, String title, String text) {
        Notice notice = new Notice(userId, title, text);
        notices.add(notice);
        return notice;
    }

    public int unread(int userId) {
        int count = 0;
        for (Notice notice : notices) {
            if (notice.userId == userId && !notice.read) {
                count++;
            }
        }
        return count;
    }
}
