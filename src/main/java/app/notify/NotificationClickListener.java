/*
 * Handles a tap on an in-app banner. It opens the intent the notifier's createIntent builds for
 * the tapped message, starting it from the application context. It then posts a RemoveViewTask to
 * the notifier's main-thread handler. Holding the same frame and binding that showInAppView used
 * lets that task remove exactly the tapped view.
 */
package app.notify;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.binding.FloatNotificationBinding;

public class NotificationClickListener implements View.OnClickListener {
    public final MessageNotifier2 notifier;
    public final IMMessage message;
    public final FrameLayout layout;
    public final FloatNotificationBinding binding;

    public NotificationClickListener(MessageNotifier2 notifier, IMMessage message, FrameLayout layout, FloatNotificationBinding binding) {
        this.notifier = notifier;
        this.message = message;
        this.layout = layout;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        Intent intent = notifier.createIntent(message);
        notifier.application.startActivity(intent);
        notifier.mainHandler.post(new RemoveViewTask(this));
    }
}
