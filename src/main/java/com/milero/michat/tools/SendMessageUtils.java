package com.milero.michat.tools;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.core.ToastUtils;
import app.dto.ChatHistoryRequest;
import app.im.FreeNumberCallback;
import app.im.ImCallbackCache;
import app.im.SystemMessageModule;
import app.im.VipCallback;
import app.model4.ChatHistory;
import bridge.AppBridge;
import event.MessageUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import ui.R;

/**
 * Sends a screen's outgoing IM messages (text, image, voice, gift) to its chat partner and tells the
 * screen how each one went through its ChatCallback.
 */
public class SendMessageUtils {

    public final Context context;
    public final ChatCallback callback;

    public SendMessageUtils(Context context, ChatCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** A message went out: the lists that show it redraw its row. */
    public static void onMessageSent(IMMessage message) {
        EventBus.getDefault().post(new MessageUpdateEvent(message));
    }

    /** Sends message to account; resend is true when a failed message is sent again. */
    public void sendMessage(IMMessage message, String account, boolean resend) {
        dispatchSend(message, resend);
    }

    /** Sends a gift message for the partner with this user id (the gift was paid for before). */
    public void sendGiftMessage(IMMessage message, int userId) {
        dispatchSend(message, false);
    }

    /**
     * Sends a message the partner with this user id gets from the chat screen: a VIP sends; anyone else
     * sends while the server counts free messages left with that partner, and is led to the VIP screen
     * (as the chat's VIP strip does) when none are left, the message unsent.
     */
    public void sendWithVipCheck(final IMMessage message, final int userId) {
        SystemMessageModule.getInstance().checkVip(context.toString(), "SendMessageUtils", new VipCallback() {
            @Override
            public void onResult(int state) {
                if (state == 1) {
                    dispatchSend(message, false);
                    return;
                }
                ImCallbackCache.getInstance().getFreeMessageNumber(new ChatHistoryRequest(userId), context.toString(), "SendMessageUtils", new FreeNumberCallback() {
                    @Override
                    public void onSuccess(ChatHistory history) {
                        if (history.count > 0) {
                            dispatchSend(message, false);
                        } else {
                            callback.hideInput();
                            AppBridge.Holder.getInstance().getNavigator().openVip(context, "1");
                        }
                    }

                    @Override
                    public void onFailed() {
                        ToastUtils.showToast(R.string.get_vip_failed);
                    }
                });
            }

            @Override
            public void onFailed() {
                ToastUtils.showToast(R.string.get_vip_failed);
            }
        });
    }

    public void sendImage(String account, SessionTypeEnum sessionType, File file) {
        IMMessage message = MessageBuilder.createImageMessage(account, sessionType, file);
        callback.onMessagePending(message);
        dispatchSend(message, false);
    }

    public void sendAudio(String account, SessionTypeEnum sessionType, File file, long duration) {
        IMMessage message = MessageBuilder.createAudioMessage(account, sessionType, file, duration);
        callback.onMessagePending(message);
        dispatchSend(message, false);
    }

    /** Saves a message whose status the screen changed (e.g. read). */
    public void updateMessageStatus(IMMessage message) {
        NIMClient.getService(MsgService.class).updateIMMessage(message);
    }

    public void dispatchSend(final IMMessage message, boolean resend) {
        NIMClient.getService(MsgService.class).sendMessage(message, resend).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                onMessageSent(message);
            }

            @Override
            public void onFailed(int code) {
                callback.onMessageFailed(message);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onMessageFailed(message);
            }
        });
    }

    /** What a screen that sends messages tells and is told. */
    public interface ChatCallback {
        /** The message is about to be sent: show it. */
        void onMessagePending(IMMessage message);

        void onMessageAdded(IMMessage message);

        /** Sending failed: show the message as failed. */
        void onMessageFailed(IMMessage message);

        /** The IM account of the chat partner. */
        String getAccountId();

        /** The chat partner's user id. */
        int getUserType();

        /** The action needs VIP. */
        default void onVipRequired() {
        }

        default void hideInput() {
        }
    }
}
