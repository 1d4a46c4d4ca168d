/*
 * Runs on the main handler after a banner tap and removes that banner's root view from its frame,
 * ignoring any exception.
 */
package app.notify;

public class RemoveViewTask implements Runnable {
    public final NotificationClickListener listener;

    public RemoveViewTask(NotificationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.layout.removeView(listener.binding.rootView);
        } catch (Exception ignore) {
        }
    }
}
