package app.service;

import java.util.ArrayList;
import java.util.List;

/**
 * The unread message total of the conversation list, handed on to whoever shows it (the messages
 * tab badge).
 */
public class UnreadManager {

    public interface UnreadCountListener {
        void onUnreadCountChanged(int count);
    }

    public static class Holder {
        public static final UnreadManager INSTANCE = new UnreadManager();

        public static UnreadManager getInstance() {
            return INSTANCE;
        }
    }

    public int unread;
    public final List<UnreadCountListener> listeners = new ArrayList<>();

    public void setUnread(int unread) {
        this.unread = unread;
        for (UnreadCountListener listener : new ArrayList<>(listeners)) {
            listener.onUnreadCountChanged(unread);
        }
    }

    public int getUnread() {
        return unread;
    }

    /**
     * The listener hears the current total at once, then every change.
     */
    public void addListener(UnreadCountListener listener) {
        listeners.add(listener);
        listener.onUnreadCountChanged(unread);
    }

    public void removeListener(UnreadCountListener listener) {
        listeners.remove(listener);
    }
}
