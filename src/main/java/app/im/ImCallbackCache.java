/*
 * Holds per-account callbacks for two one-shot requests, the free message count and the user bind
 * info, and passes the requests to the ChatApi held by NetworkManager. Each request stores its
 * callback under a new token object in a map keyed by account. The API reply is delivered only if
 * that token is still there, and the token is then removed. clearFreeNumberCallbacks drops every
 * pending free-count callback of an account, so later replies for it are discarded; bind callbacks
 * have no such clear. Failures also go to the error log with code 3013 and the tag as source.
 */
package app.im;

import android.text.TextUtils;

import java.util.HashMap;

import app.dto.ChatHistoryRequest;
import app.dto.ChatSettingsResult;
import app.model4.ChatHistory;
import app.model4.ChatSettingsRequest;
import util.StringUtils;

/**
 * 缓存部分callback
 */
public class ImCallbackCache {
    public static class SessionStore {
        public static final ImCallbackCache INSTANCE = new ImCallbackCache();
        public static ImCallbackCache getInstance() {
            return INSTANCE;
        }
    }
    /**
     * Maps account to (token to callback). Tokens are plain Objects compared by identity, so two
     * requests for the same account never overwrite each other.
     */
    public HashMap<String, HashMap<Object, FreeNumberCallback>> freeNumberCallbacks = new HashMap<>();
    public HashMap<String, HashMap<Object, BindCallback>> bindCallbacks = new HashMap<>();

    public static ImCallbackCache getInstance() {
        return SessionStore.getInstance();
    }

    /**
     * An empty or null account returns without change. Clearing only affects replies that have not
     * arrived yet, since their token lookup then fails.
     */
    public void clearFreeNumberCallbacks(String account) {
        if (TextUtils.isEmpty(account)) return;
        HashMap<Object, FreeNumberCallback> map = freeNumberCallbacks.get(account);
        if (map != null) {
            map.clear();
        }
        freeNumberCallbacks.remove(account);
    }

    /**
     * 请求免费消息量
     * @param request 请求
     * @param callback 回调
     */
    public void getFreeMessageNumber(final ChatHistoryRequest request, final String account, final String tag, final FreeNumberCallback callback) {
        // A new identity token ties this request's reply to this callback alone.
        final Object tokenTemp = new Object();
        HashMap<Object, FreeNumberCallback> map = freeNumberCallbacks.get(account);
        if (map == null) {
            map = new HashMap<>();
            freeNumberCallbacks.put(account, map);
        }
        map.put(tokenTemp, callback);
        // NetworkManager's api must be set first; getApi() returns whatever setApi stored.
        NetworkManager.ChatSdkInitializer.getInstance().getApi().requestFreeMessageNumber(request, account, new ResultCallback<ChatHistory>() {
            @Override
            public void onSuccess(ChatHistory result) {
                // Delivers only if the entry survived; after clearFreeNumberCallbacks the result
                // is dropped silently. Each entry is removed when its reply is delivered.
                if (freeNumberCallbacks != null && freeNumberCallbacks.get(account) != null && freeNumberCallbacks.get(account).get(tokenTemp) != null) {
                    freeNumberCallbacks.get(account).remove(tokenTemp).onSuccess(result);
                }
            }


            @Override
            public void onFailed(int code, String message) {
                if (freeNumberCallbacks != null && freeNumberCallbacks.get(account) != null && freeNumberCallbacks.get(account).get(tokenTemp) != null) {
                    freeNumberCallbacks.get(account).remove(tokenTemp).onFailed();
                }
                // This is logged even when the callback was cleared. The message is code and text
                // joined by ":", so 500 and "busy" give "500:busy".
                NetworkManager.reportError(tag, "getFreeMessageNumber", 3013, StringUtils.concat(code, ":", message ));
            }

            // The start signal is not passed on, since FreeNumberCallback has no start hook.
            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 拉取用户绑定信息
     */
    public void getUserBind(final ChatSettingsRequest request, final String account, final String tag, final BindCallback callback) {
        // This uses the same token scheme as getFreeMessageNumber, kept in bindCallbacks.
        final Object tokenTemp = new Object();
        HashMap<Object, BindCallback> map = bindCallbacks.get(account);
        if (map == null) {
            map = new HashMap<>();
            bindCallbacks.put(account, map);
        }
        map.put(tokenTemp, callback);
        NetworkManager.ChatSdkInitializer.getInstance().getApi().fetchUserBind(request, account, new ResultCallback<ChatSettingsResult>() {
            @Override
            public void onSuccess(ChatSettingsResult result) {
                if (bindCallbacks != null && bindCallbacks.get(account) != null && bindCallbacks.get(account).get(tokenTemp) != null) {
                    // A null result is delivered as a failure.
                    BindCallback bindCallback = bindCallbacks.get(account).remove(tokenTemp);
                    if (result == null) {
                        bindCallback.onFailed2();
                    } else {
                        // Only supportBind and wechatId of the result reach the caller.
                        bindCallback.onSuccess2(result.supportBind, result.wechatId);
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (bindCallbacks != null && bindCallbacks.get(account) != null && bindCallbacks.get(account).get(tokenTemp) != null) {
                    bindCallbacks.get(account).remove(tokenTemp).onFailed2();
                }
                // This is reported under action "getUserBind" with the same code 3013 as the
                // free-count request.
                NetworkManager.reportError(tag, "getUserBind", 3013, StringUtils.concat(code, ":", message));
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * callback
     */
    public interface BindCallback {
        void onSuccess2(boolean supportBind, String wechatId);

        void onFailed2();
    }
}
