package app.notify;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Receives each incoming message with its display title, text and portrait file.
 */
public interface MessageCallback {

    /**
     * @param customNotification 数据
     * @param title 标题
     * @param content 消息
     * @param file 头像
     */
    void onMessageReceived(final IMMessage customNotification, final String title,final String content,final File file);
}
