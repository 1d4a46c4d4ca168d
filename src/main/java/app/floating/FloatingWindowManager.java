/*
 * Keeps a draggable floating window on screen across activities and, when it is tapped, tries to
 * return to a target activity's task. showFloating and hideFloating set the floatingShown flag.
 * Each time an activity is created or resumed, onActivityReady adds the window if it should show
 * and is absent, moves it to the shared FloatingPosition if it is present, or removes it if it
 * should not show. Drags update that shared position, so every activity's copy appears where the
 * last one was left. A tap tries to bring the target task to the front and otherwise hides the
 * window.
 */
package app.floating;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.milero.michat.achat.ui.ui.CommentActivity;
import com.milero.michat.achat.ui.ui.SmallScreenRequestActivity;
import com.milero.michat.agoras.ui.AgoraAudioActivity;
import com.milero.michat.agoras.ui.AgoraVideoActivity;

import java.util.Iterator;
import java.util.List;

import app.binding.AudioFloatWindowScreenBinding;

import ui.R;

public class FloatingWindowManager extends BaseActivityWatcher {


    /**
     * Main-thread handler; view removals are posted to it, so they run after the current callback
     * returns.
     */
    public Handler handler;
    public FloatingPosition position;
    /**
     * Read on each create and resume; setting it alone does not change the screen that is already
     * showing.
     */
    public boolean floatingShown = false;
    /**
     * Its class name is matched against each running task's base activity on tap, so showFloating
     * has to run before a tap.
     */
    public Class<?> targetActivity;

    public FloatingWindowManager() {
        this.handler = new Handler(Looper.getMainLooper());

        // Activities of these exact classes never get the window; subclasses do not match, because
        // the check uses ==.
        this.addExcludedActivity(AgoraVideoActivity.class);
        this.addExcludedActivity(AgoraAudioActivity.class);
        this.addExcludedActivity(SmallScreenRequestActivity.class);
        this.addExcludedActivity(CommentActivity.class);

        // Start position: left edge, 200 px from the top of the content frame.
        this.position = new FloatingPosition(0.0F, 200.0F);
    }

    /**
     * Single shared instance, created eagerly when the nested holder class loads.
     */
    public static FloatingWindowManager getInstance() {
        return FloatingWindowManager.ActivityWhitelistManager.getInstance();
    }

    @Override
    public void onActivityReady(Activity activity) {
        for (Class<?> excludedActivity : this.excludedActivities) {
            if (excludedActivity == activity.getClass()) {
                return;
            }
        }

        FrameLayout rootContentLayout = activity.findViewById(android.R.id.content);

        // The window is looked up by id, so a copy added on an earlier callback for the same
        // activity is found. This prevents a second copy when create and resume both fire.
        FrameLayout outFloatingWindow = activity.findViewById(R.id.llt_root_audio_window_out);
        View llt_root_audio_window = activity.findViewById(R.id.llt_root_audio_window);

        if (this.floatingShown) {
            if (llt_root_audio_window == null) {
                addFloatingView(activity, rootContentLayout);
            } else {
                updateFloatingPosition(outFloatingWindow, llt_root_audio_window);
            }
        } else if (llt_root_audio_window != null) {
            this.removeFloatingView(rootContentLayout, outFloatingWindow);
        }
    }

    /**
     * Clears the flag first, so other activities drop their copy when next shown. Only the current
     * activity's copy is removed now, on a later main-thread turn.
     */
    public void hideFloating() {
        this.floatingShown = false;
        if (this.currentActivity != null) {
            FrameLayout rootContentLayout = this.currentActivity.findViewById(android.R.id.content);
            View outFloatingWindow = this.currentActivity.findViewById(R.id.llt_root_audio_window_out);
            if (outFloatingWindow != null) {
                this.handler.post(new Runnable() {
                    public void run() {
                        rootContentLayout.removeView(outFloatingWindow);
                    }
                });
            }
        }

    }

    /**
     * Applies the last saved position, so the window does not stay where this activity last drew
     * it.
     */
    public final void updateFloatingPosition(FrameLayout content, View floatingView) {
        FrameLayout.LayoutParams floatingParams = (FrameLayout.LayoutParams) floatingView.getLayoutParams();
        floatingParams.leftMargin = (int) this.position.x;
        floatingParams.topMargin = (int) this.position.y;
        content.updateViewLayout(floatingView, floatingParams);
    }

    public final void addFloatingView(Activity activity, FrameLayout content) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with the content frame as parent so it gets its layout params, then attached by
        // hand. The drag listener moves the inner view within binding.rootLayout.
        AudioFloatWindowScreenBinding binding = AudioFloatWindowScreenBinding.inflate(inflater, content, false);
        content.addView(binding.getRoot());

        FrameLayout.LayoutParams floatingParams = (FrameLayout.LayoutParams) binding.lltRootAudioWindow.rootView.getLayoutParams();
        floatingParams.leftMargin = (int) this.position.x;
        floatingParams.topMargin = (int) this.position.y;
        binding.lltRootAudioWindow.rootView.setLayoutParams(floatingParams);

        binding.lltRootAudioWindow.rootView.setOnTouchListener(new FloatingTouchListener(binding.rootLayout, binding.lltRootAudioWindow.rootView, this.position, new FloatingWindowManager.FloatingClickHandler()));
    }

    public final void removeFloatingView(FrameLayout rootContentLayout, View outFloatingWindow) {
        this.handler.post(new Runnable() {
            public void run() {
                rootContentLayout.removeView(outFloatingWindow);
            }
        });
    }

    public void showFloating(Class<?> target) {
        this.floatingShown = true;
        this.targetActivity = target;
    }

    /**
     * Scans the running tasks for one whose base activity class name equals the target's name and
     * moves the first match to the front. It returns false when the service, the task list or a
     * match is missing.
     */
    public final boolean bringTargetToFront() {

        ActivityManager activityManager = (ActivityManager) this.application.getSystemService("activity");
        if (activityManager != null) {
            List<ActivityManager.RunningTaskInfo> allTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
            if (allTasks != null && !allTasks.isEmpty()) {
                Iterator iterator = allTasks.iterator();

                while (iterator.hasNext()) {
                    ActivityManager.RunningTaskInfo taskInfo = (ActivityManager.RunningTaskInfo) iterator.next();
                    ComponentName component = taskInfo.baseActivity;
                    if (component != null && TextUtils.equals(this.targetActivity.getName(), component.getClassName())) {
                        activityManager.moveTaskToFront(taskInfo.id, 2);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static class ActivityWhitelistManager {
        public static FloatingWindowManager instance = new FloatingWindowManager();

        public static FloatingWindowManager getInstance() {
            return instance;
        }
    }

    /**
     * Inner class so it can reach the manager; when no task can be brought forward, it hides the
     * window instead.
     */
    public class FloatingClickHandler {
        public void onClick(View v) {
            if (!FloatingWindowManager.this.bringTargetToFront()) {
                FloatingWindowManager.this.hideFloating();
            }
        }
    }
}
