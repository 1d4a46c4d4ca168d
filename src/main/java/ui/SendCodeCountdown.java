package ui;

import android.os.Handler;
import android.os.Looper;

/**
 * The wait before another SMS code may be requested, shared by every bind-phone dialog so that it
 * keeps running when a dialog closes. The listener gets the seconds left once a second on the main
 * thread, ending with 0.
 */
public final class SendCodeCountdown {

    public static final SendCodeCountdown INSTANCE = new SendCodeCountdown();

    /**
     * Seconds before the send button is offered again.
     */
    public static final int SECONDS = 60;

    public interface Listener {
        void onTick(int time);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public Listener listener;
    public int remaining;

    private SendCodeCountdown() {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return remaining > 0;
    }

    /**
     * Starts the countdown again from the full time.
     */
    public void start() {
        handler.removeCallbacksAndMessages(null);
        remaining = SECONDS;
        tick();
    }

    private void tick() {
        if (listener != null) {
            listener.onTick(remaining);
        }
        if (remaining > 0) {
            handler.postDelayed(() -> {
                remaining--;
                tick();
            }, 1000);
        }
    }
}
