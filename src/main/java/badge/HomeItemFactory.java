package badge;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab badges.
 */
public final class HomeItemFactory {

    private HomeItemFactory() {
    }

    /** Hears the total count of unread messages. */
    public interface UnreadCountListener {
        void onUnreadCount(int count);
    }

    /**
     * Hands the unread-message count to the listeners (the main screen's message tab badge); the
     * conversation list reports the count here whenever it changes.
     */
    public static final class Dispatcher {

        public static final Dispatcher INSTANCE = new Dispatcher();

        public final List<UnreadCountListener> listeners = new ArrayList<>();
        public int count;

        public static Dispatcher getInstance() {
            return INSTANCE;
        }

        /** Adds listener and tells it the current count. */
        public void addListener(UnreadCountListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            listener.onUnreadCount(count);
        }

        public void removeListener(UnreadCountListener listener) {
            listeners.remove(listener);
        }

        /** The unread count changed: every listener hears it. */
        public void dispatch(int count) {
            this.count = count;
            for (UnreadCountListener listener : new ArrayList<>(listeners)) {
                listener.onUnreadCount(count);
            }
        }
    }
}
