/*
 * Shows a full-screen popup with a transparent background holding a diamond count and a bonus
 * count. It counts five seconds down in tvSec and then closes itself, or closes earlier through
 * tvOk. The two setters return the popup so they can be chained before showAtCenter. A Timer fires
 * once a second on its own thread and posts each tick to the main-thread handler, which relabels
 * tvSec or dismisses. The dismiss listener cancels that timer and then calls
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

import app.binding2.GooglePaySucDiamondsPopBinding;
import app.popup.TextAppender;

public class DiamondsPopup extends PopupWindow {

    public final GooglePaySucDiamondsPopBinding binding;
    public Timer countdownTimer;
    /**
     * Bound to the main looper so the view work of each tick runs off the Timer thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Context context;

    public DiamondsPopup(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = GooglePaySucDiamondsPopBinding.inflate(inflater, null, false);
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
                // Runs on every dismissal, whether from tvOk, the countdown or a touch outside,
                // after the timer is cancelled.
                HandlerBinder.attachDefaultHandler(EventBus.getDefault());
            }
        });

        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public DiamondsPopup setDiamondCount(int num){
        String s = context.getResources().getString(R.string.google_pay_suc_diamonds_info1);
        // The number is passed to the resource template as a String, and the formatted text is
        // parsed as HTML so markup in the resource is rendered.
        s = String.format(s, String.valueOf(num));
        binding.tvTitle.setText(Html.fromHtml(s));
        return this;
    }

    public DiamondsPopup setBonusDiamonds(int num){
        String s = context.getResources().getString(R.string.google_pay_suc_diamonds_info2);
        s = String.format(s, String.valueOf(num));
        binding.tvDiamondsNum.setText(Html.fromHtml(s));
        return this;
    }

    public void showAtCenter(View parent) {
        // The countdown starts before the popup appears; each call creates a new Timer, and
        // countdownTimer then refers to it.
        startCountdown();
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public final void startCountdown() {
        DiamondsCountdownTask countdownTask = new DiamondsCountdownTask(this);
        countdownTimer = new Timer();
        // First run at once, then every 1000 ms. The label reads 5s down to 0s over five seconds,
        // and the next tick closes the popup about six seconds after it appeared.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    public class DiamondsCountdownTask extends TimerTask {
        public final DiamondsPopup popup;
        public int secondsLeft = 5;

        public DiamondsCountdownTask(DiamondsPopup popup) {
            super();
            this.popup = popup;
        }

        @Override
        public void run() {
            handler.post(new DiamondsCountdownTick(this));
        }

        // Updates the remaining seconds on the main thread and closes the popup when they run out.
        public class DiamondsCountdownTick implements Runnable {
            public final DiamondsPopup.DiamondsCountdownTask task;

            public DiamondsCountdownTick(DiamondsCountdownTask task) {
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
