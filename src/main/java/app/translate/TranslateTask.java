/*
 * Sends a message's text and the device's language code to the chat server's translate call. It
 * then reports back for that same message, either with the translated text or, when the answer is
 * empty or the request fails, with the untouched original text.
 */
package app.translate;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renlera.me.android.chat.ApiClient;

import java.util.Locale;

import app.model2.ApiResponse;
import app.net3.ApiCallback;

/**
 * Translates a received text message into the device language through the chat server and reports
 * the result for that message.
 */
public class TranslateTask {

    public interface TranslateCallback {
        void onTranslateFailed(IMMessage message, String originalContent);

        void onTranslateSuccess(IMMessage message, String translatedContent);
    }

    public final IMMessage message;
    public final TranslateCallback callback;

    public TranslateTask(IMMessage message, TranslateCallback callback) {
        this.message = message;
        this.callback = callback;
    }

    public void start() {
        final String content = message.getContent();
        // getLanguage() gives a code such as "en". It is read when start runs, not when the task
        // is built.
        TranslateRequest request = new TranslateRequest(content, Locale.getDefault().getLanguage());
        ApiClient.getInstance().getChatService().translate(request).subscribe(new ApiCallback<ApiResponse<String>>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                // Null data counts as a failure, so the callback still gets text to show: the
                // content captured before the request.
                if (response.data == null) {
                    callback.onTranslateFailed(message, content);
                } else {
                    callback.onTranslateSuccess(message, response.data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onTranslateFailed(message, content);
            }
        });
    }
}
