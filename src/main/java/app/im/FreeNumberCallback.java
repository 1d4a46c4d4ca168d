package app.im;

import app.model4.ChatHistory;

/**
 * 免费消息量回调
 */
public interface FreeNumberCallback {
    /**
     * Success
     */
    void onSuccess(ChatHistory history);

    /**
     * fail
     */
    void onFailed();
}
