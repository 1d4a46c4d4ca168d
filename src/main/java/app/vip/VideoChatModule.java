package app.vip;

import android.text.TextUtils;

import java.util.HashMap;

import app.dto.GroupInfoRequest;
import app.im.NetworkManager;
import app.im.ResultCallback;
import app.model4.GroupInfo;

/**
 * The call gate of the chat module: asks the chat server whether the signed-in user may call an
 * account now (or needs VIP or diamonds first). Answers are delivered per caller key until
 * remove(key) drops them.
 */
public class VideoChatModule {

    /**
     * The server's answer, or the failure code.
     */
    public interface CallCallback {
        void onCall(GroupInfo info);

        void onFail(int code);
    }

    public static class ChatStore {
        public static final VideoChatModule INSTANCE = new VideoChatModule();

        public static VideoChatModule getInstance() {
            return INSTANCE;
        }
    }

    public final HashMap<String, HashMap<Object, CallCallback>> callbacks = new HashMap<>();

    /**
     * @param key      the caller's key, for remove
     * @param type     the screen asking, for the error report
     * @param account  the IM account to call
     * @param chatType "videoChat" or "voiceChat"
     */
    public void requestCall(final String key, final String type, String account, String chatType, CallCallback callback) {
        final Object token = new Object();
        HashMap<Object, CallCallback> map = callbacks.get(key);
        if (map == null) {
            map = new HashMap<>();
            callbacks.put(key, map);
        }
        map.put(token, callback);
        NetworkManager.getInstance().getApi().createGroupSession(key, new GroupInfoRequest(account, chatType), new ResultCallback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo result) {
                CallCallback target = find(key, token);
                if (target != null) {
                    target.onCall(result);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                CallCallback target = find(key, token);
                if (target != null) {
                    target.onFail(code);
                }
                NetworkManager.reportError(type, "requestCall", 3002, code + ":" + message);
            }

            @Override
            public void onStart() {
            }
        });
    }

    public final CallCallback find(String key, Object token) {
        HashMap<Object, CallCallback> map = callbacks.get(key);
        return map == null ? null : map.get(token);
    }

    /**
     * Drops the pending answers of key, e.g. when its screen goes away.
     */
    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        callbacks.remove(key);
    }
}
