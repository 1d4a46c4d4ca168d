/*
 * Shows a full-screen popup with a transparent background holding a VIP-days message. It counts
 * five seconds down in secondsText and then closes itself, or closes earlier through okText.
 * setVipDays returns the popup so it can be chained before showAtCenter. A Timer fires once a
 * second on its own thread and posts each tick to the main-thread handler, which relabels the
 * seconds or dismisses. The dismiss listener cancels that timer and then calls
 * HandlerBinder.attachDefaultHandler with the default EventBus.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renlera.me.android.R;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import app.ui2.HandlerBinder;

import app.binding2.GooglePaySuccessPopupBinding;
import app.popup.TextAppender;

public class VipPopup extends PopupWindow {

    public final GooglePaySuccessPopupBinding binding;

    public Timer countdownTimer;
    /**
     * Bound to the main looper so the view work of each tick runs off the Timer thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Context context;

    public VipPopup(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = GooglePaySuccessPopupBinding.inflate(inflater, null, false);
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
                // Runs on every dismissal, whether from okText, the countdown or a touch outside,
                // after the timer is cancelled.
                HandlerBinder.attachDefaultHandler(EventBus.getDefault());
            }
        });

        binding.okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public VipPopup setVipDays(int num){
        String s = context.getResources().getString(R.string.google_pay_suc_vip_info2);
        // The day count is passed to the template as a String, and the result is parsed as HTML so
        // markup in the resource is rendered.
        s = String.format(s, String.valueOf(num));
        binding.buyInfoText.setText(Html.fromHtml(s));
        return this;
    }

    public void showAtCenter(View parent) {
        // The countdown starts before the popup appears; each call creates a new Timer, and
        // countdownTimer then refers to it.
        startCountdown();
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public final void startCountdown() {
        VipCountdownTask countdownTask = new VipCountdownTask(this);
        countdownTimer = new Timer();
        // First run at once, then every 1000 ms: 5s down to 0s over five seconds, and the next
        // tick closes the popup.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    public class VipCountdownTask extends TimerTask {
        public final VipPopup popup;
        public int secondsLeft = 5;

        public VipCountdownTask(VipPopup popup) {
            super();
            this.popup = popup;
        }

        @Override
        public void run() {
            handler.post(new VipCountdownTick(this));
        }

        // Updates the remaining seconds on the main thread and closes the popup when they run out.
        public class VipCountdownTick implements Runnable {
            public final VipCountdownTask task;

            public VipCountdownTick(VipCountdownTask task) {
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
                    TextAppender.appendAndSet(new StringBuilder(), task.secondsLeft, "s", binding.secondsText);
                    task.secondsLeft--;
                }
            }
        }
    }
}
