/*
 * Receives batches of incoming NIM messages and turns each non-call message into a notification
 * request. For each message, it first posts a FilteredMessageEvent on the default EventBus. It
 * then looks up the session's user profile asynchronously and downloads that user's avatar to a
 * file through Glide. Finally, it calls the MessageCallback with the user's city as the title,
 * text from NotificationTextBuilder and the file.
 */
package app.notify;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.im.attachment.CallAttachment;
import messageevents.FilteredMessageEvent;
import app.model.UserProfile;
import app.im.NetworkManager;
import app.im.ResultCallback;
import app.core.AppRuntime;
import runtime.NotificationTextBuilder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class NewMessageObserver implements Observer<List<IMMessage>> {
    public MessageCallback notifier;

    public NewMessageObserver(MessageCallback notifier) {
        this.notifier = notifier;
    }


    /**
     * Only the first returned profile is used. A null or empty result, or a failed query, produces
     * no notification, though the EventBus event has already been posted. Each query passes a
     * fresh random UUID string as its first argument.
     */
    public final void queryUserAndNotify(final IMMessage message) {
        List<String> sessionIds = Arrays.asList(message.getSessionId());

        NetworkManager.ChatSdkInitializer.getInstance().batchQueryUsers(UUID.randomUUID().toString(),
                sessionIds, new ResultCallback<List<UserProfile>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<UserProfile> users) {
                        if (users != null && users.size() > 0) {
                            notifyWithUser(users.get(0), message);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Example: code 408 with msg "timeout" is reported as "408:timeout".
                        String errorMsg = code + ":" + msg;
                        NetworkManager.reportError(NewMessageObserver.class.getName(),
                                "batchQueryUsers-getUserInfo", 3000, errorMsg);
                    }
                });
    }



    /**
     * downloadOnly makes Glide deliver the fetched source as a File rather than a decoded image;
     * override(80, 80) is passed along with the request.
     */
    public final void notifyWithUser(final UserProfile user, final IMMessage message) {
        ((RequestBuilder) com.bumptech.glide.Glide.with(AppRuntime.AppRuntimeHolder.getInstance().getContext())
                .downloadOnly()
                .load(user.avatarUrl)
                .override(80, 80))
                .into(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource,
                                  @Nullable Transition<? super File> transition) {
                        notifier.onMessageReceived(message, user.city,
                                NotificationTextBuilder.buildText(message), resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Without the avatar the notifier shows the message without a picture.
                        notifier.onMessageReceived(message, user.city,
                                NotificationTextBuilder.buildText(message), null);
                    }
                });
    }

    @Override
    public void onEvent(List<IMMessage> messages) {
        // A null batch is ignored, and call attachments are skipped entirely, so they produce
        // neither an event nor a notification.
        if (messages == null) return;

        for (IMMessage message : messages) {
            if (message.getAttachment() instanceof CallAttachment) {
                continue;
            }
            // The call screen shows the ones from its call partner.
            EventBus.getDefault().post(new FilteredMessageEvent(message));
            queryUserAndNotify(message);
        }
    }
}
