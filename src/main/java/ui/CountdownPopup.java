/*
 * Shows a full-screen popup with a transparent background, counts five seconds down in tvSec, and
 * closes itself when the count runs out, or earlier through tvOk. A Timer fires once a second on
 * its own thread, and each firing posts a CountdownTick to the main-thread handler, where the
 * label is updated or the popup dismissed. countdownTimer is shared between the popup and its
 * ticks, and the dismiss listener cancels it however the popup closes.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.binding2.GooglePayFailPopBinding;
import app.popup.TextAppender;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownPopup extends PopupWindow {

    public final GooglePayFailPopBinding binding;
    public Timer countdownTimer;
    /**
     * Bound to the main looper so the view work of each tick runs off the Timer thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Context context;

    public CountdownPopup(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = GooglePayFailPopBinding.inflate(inflater, null, false);
        View contentView = binding.rootLayout;
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Even an empty listener makes the root clickable, so taps on it are consumed and do
        // nothing.
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
            }
        });

        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showAtCenter(View parent) {
        // The timer starts before the popup is shown. Each call creates a new Timer, and
        // countdownTimer then refers to it.
        startCountdown();
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public final void startCountdown() {
        CountdownTask countdownTask = new CountdownTask(this);
        countdownTimer = new Timer();
        // First run at once, then every 1000 ms. The label reads 5s, 4s … 0s over the first five
        // seconds; the tick at about six seconds finds -1 and closes the popup.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    public class CountdownTask extends TimerTask {
        public final CountdownPopup popup;
        public int secondsLeft = 5;

        public CountdownTask(CountdownPopup popup) {
            super();
            this.popup = popup;
        }

        @Override
        public void run() {
            handler.post(new CountdownTick(this));
        }

        // Updates the remaining seconds on the main thread and closes the popup when they run out.
        public class CountdownTick implements Runnable {
            public final CountdownTask task;

            public CountdownTick(CountdownTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                // Below zero the timer is cancelled before dismissing, so no further ticks are
                // posted.
                if (task.secondsLeft < 0) {
                    countdownTimer.cancel();
                    task.popup.dismiss();
                } else {
                    TextAppender.appendAndSet(new StringBuilder(), task.secondsLeft, "s", binding.tvSec);
                    task.secondsLeft--;
                }
            }
        }
    }
}
