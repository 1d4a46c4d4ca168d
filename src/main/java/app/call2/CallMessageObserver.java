/*
 * Listens for incoming IM SDK messages and turns call attachments into call screens through
 * CallLauncher. The class is an ActivityLifecycleCallbacks singleton: onActivityResumed records
 * the foreground activity. handleMessages uses that activity to ignore messages before any
 * activity has resumed. When global notifications are off, it also ignores them while a suppressed
 * activity is on top. observeMessages registers or removes the receive observer, and the lifecycle
 * callbacks take effect only once the instance is registered with the Application.
 */
package app.call2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.im.attachment.CallAttachment;
import app.im.attachment.CustomCallAttachment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.notify.MessageNotifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CallMessageObserver implements Application.ActivityLifecycleCallbacks {

    /**
     * The last resumed activity. Only onActivityResumed writes it, so it keeps pointing at that
     * activity after it pauses or is destroyed.
     */
    public Activity currentActivity;

    public List<Class<?>> suppressedActivities = new ArrayList<>();

    /**
     * Classes are later compared by exact identity with the current activity's class, so
     * subclasses are not suppressed; adding a class twice stores it twice.
     */
    public void addSuppressedActivities(Class<?>... activitiesToSuppress) {
        List<Class<?>> activitiesList = Arrays.asList(activitiesToSuppress);
        suppressedActivities.addAll(activitiesList);
    }

    public static class InstanceHolder {
        public static CallMessageObserver instance = new CallMessageObserver();

        public static CallMessageObserver get() {
            return instance;
        }
    }

    public static CallMessageObserver getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Null or empty batches stop here before handleMessages runs.
     */
    public Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            if (imMessages == null || imMessages.isEmpty()) {
                return;
            }
            handleMessages(imMessages);

        }
    };

    public final void handleMessages(List<IMMessage> imMessages) {
        if (currentActivity == null) {
            return;
        }
        // The suppression list applies only while global notifications are disabled; with them
        // enabled, calls are launched over any activity.
        if (!MessageNotifier.getInstance().isGlobalNotifyEnabled()) {
            for (Class<?> suppressedActivity : suppressedActivities) {
                if (suppressedActivity == currentActivity.getClass()) {
                    return;
                }
            }
        }
        for (IMMessage imMessage : imMessages) {
            MsgAttachment attachment = imMessage.getAttachment();
            if (attachment != null) {
                if (attachment instanceof CallAttachment) {
                    CallAttachment callAttachment = (CallAttachment) attachment;
                    // Call type 1 launches as audio and any other value as video. A fresh channel
                    // id is the clock plus a random 0-999 summed as numbers, and the attachment
                    // duration becomes the dismiss delay in seconds.
                    if (callAttachment.getCallType() == 1) {
                       CallLauncher.launchDelayedCall(imMessage, imMessage.getFromAccount(), String.valueOf(ChannelType.AUDIO.getValue()),System.currentTimeMillis() + new Random().nextInt(1000)+"", callAttachment.getDuration());
                    } else {
                       CallLauncher.launchDelayedCall(imMessage, imMessage.getFromAccount(),  String.valueOf(ChannelType.VIDEO.getValue()),System.currentTimeMillis() + new Random().nextInt(1000)+"", callAttachment.getDuration());
                    }
                } else if (attachment instanceof CustomCallAttachment) {
                    CustomCallAttachment customCallAttachment = (CustomCallAttachment) attachment;
                    // Custom call attachments take the strategy path, which schedules its own
                    // dismissal.
                    CallLauncher.launchStrategyCall(imMessage, imMessage.getFromAccount(), System.currentTimeMillis() + new Random().nextInt(1000)+"");
                }
            }

        }
    }

    /**
     * true registers messageObserver with the SDK and false unregisters it.
     */
    public void observeMessages(boolean observe) {
        NIMClient.getService(MsgServiceObserve.class)
                .observeReceiveMessage(messageObserver, observe);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
