/*
 * Sends chat network calls to a ChatApi implementation injected with setApi, keeps per-account
 * pending callbacks, and caches user profiles. Each request method stores the caller's callback
 * under a new token for the account, calls the API, and on success delivers the result only if the
 * token is still stored; a null result is turned into failure -100. The token is then removed, and
 * the account entry is dropped once it is empty. cancelRequest clears an account's tokens so that
 * late successes are discarded. Profiles are kept in userCache as Gson round-trip copies keyed by
 * imAccount, which lets fetchCachedProfiles answer from the cache first.
 */
package app.im;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import app.dto.ErrorLogEntry;
import app.model4.UploadToken;
import app.model.UserProfile;

/**
 * 消息网络统一管理
 * <p>
 * 支持设置不同来源的api
 */
public class NetworkManager {
    public static class ChatSdkInitializer {
        public static final NetworkManager INSTANCE = new NetworkManager();

        public static NetworkManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Used only to copy profiles by turning them into JSON and back.
     */
    public Gson gson = new Gson();
    /**
     * Must be set through setApi before any request or log call, because getApi() returns it
     * without checks.
     */
    public ChatApi api;
    /**
     * Passed to onFailed, with an empty message, when the API reports success with a null result.
     */
    public static final int ERROR_CODE_EMPTY = -100;

    public static NetworkManager getInstance() {
        return ChatSdkInitializer.getInstance();
    }

    public ChatApi getApi() {
        return api;
    }

    public void setApi(ChatApi api) {
        this.api = api;
    }

    // 上报log，不需要callbacks
    public static void reportLog(String account, String type, int code, String message) {
        ErrorLogEntry request = new ErrorLogEntry();
        request.source = account;
        request.action = type;
        request.code = code;
        // The fixed GMT+08 zone makes the appended time independent of the device zone. The
        // message ends up as "text;time=yyyy-MM-dd HH:mm:ss".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        request.message = message + ";time=" + sdf.format(new Date());
        getInstance().sendLog(request);
    }

    // 报错，不需要callbacks
    public static void reportError(String account, String type, int code, String message) {
        // Builds the same entry as reportLog. ImCallbackCache and VipCheckBase pass their tag or
        // type as source, for example with action "getUserBind" and code 3013.
        ErrorLogEntry request = new ErrorLogEntry();
        request.source = account;
        request.action = type;
        request.code = code;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        request.message = message + ";time=" + sdf.format(new Date());
        getInstance().sendLog(request);
    }

    // 上报log，不需要callbacks
    public static void submitLog(ErrorLogEntry request) {
        // Sends the caller's entry unchanged, without the time suffix that the other two helpers
        // add.
        getInstance().sendLog(request);
    }

    /**
     * 上报log，不需要callbacks
     * @param request log上报
     */
    public final void sendLog(ErrorLogEntry request) {
        getApi().uploadLog(request);
    }

    // ============= user =======================

    /**
     * 用户信息
     */
    public final ConcurrentHashMap<String, UserProfile> userCache = new ConcurrentHashMap<>();

    // ============== callback =====================

    public HashMap<String, HashMap<Object, ResultCallback>> callbacks = new HashMap<>();

    /**
     * Dropping the account key when its map is empty keeps callbacks from holding empty maps for
     * accounts with nothing pending.
     */
    private void removeToken(String account, Object token) {
        HashMap<Object, ResultCallback> map = callbacks.get(account);
        if (map != null) {
            map.remove(token);
            if (map.isEmpty()) {
                callbacks.remove(account);
            }
        }
    }

    /**
     * 退出群聊
     * @param account 自己的账号
     * @param callback 回调
     */
    public void sendRequest(final String account, final ResultCallback callback) {
        // A new token per call lets several requests for one account each keep their own callback.
        Object tokenTemp = new Object();
        HashMap<Object, ResultCallback> map = callbacks.get(account);
        if (map == null) {
            map = new HashMap<>();
            callbacks.put(account, map);
        }
        map.put(tokenTemp, callback);
        // Sends quitGroup for the account; the wrapper below passes its reply on to the stored
        // callback.
        getApi().quitGroup(account, new ResultCallback<Object>() {

            @Override
            public void onSuccess(Object result) {
                if (callbacks != null && callbacks.get(account) != null && callbacks.get(account).get(tokenTemp) != null) {
                    // A null payload becomes onFailed(ERROR_CODE_EMPTY, "") and is not passed on
                    // as a success.
                    if (result != null) {
                        callbacks.get(account).get(tokenTemp).onSuccess(result);
                    } else {
                        callbacks.get(account).get(tokenTemp).onFailed(ERROR_CODE_EMPTY, "");
                    }
                    // Removal happens only inside the check, because a cancelled token has nothing
                    // left to remove.
                    removeToken(account, tokenTemp);
                }
            }

            @Override
            public void onStart() {
                // The start signal goes straight to the caller, without the token check.
                callback.onStart();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Failures reach the caller directly, even after cancelRequest for the account; in
                // that case removeToken finds nothing to remove.
                callback.onFailed(errorCode, message);
                removeToken(account, tokenTemp);
            }
        });
    }

    /**
     * 拉取用户信息
     * @param targetId 用户ids
     * @param callback 回调
     * @param account 账号
     */
    public void batchQueryUsers(final String account, List<String> targetId, final ResultCallback<List<UserProfile>> callback) {
        Object tokenTemp = new Object();
        HashMap<Object, ResultCallback> map = callbacks.get(account);
        if (map == null) {
            map = new HashMap<>();
            callbacks.put(account, map);
        }
        map.put(tokenTemp, callback);
        getApi().fetchUserProfiles(account, targetId, new ResultCallback<List<UserProfile>>() {

            @Override
            public void onSuccess(List<UserProfile> result) {
                if (callbacks != null && callbacks.get(account) != null && callbacks.get(account).get(tokenTemp) != null) {
                    if (result != null) {
                        // Each returned profile is cached under its imAccount before the caller
                        // sees the list.
                        for (UserProfile item : result) {
                            cacheProfile(item.imAccount, item);
                        }

                        callbacks.get(account).get(tokenTemp).onSuccess(result);
                    } else {
                        callbacks.get(account).get(tokenTemp).onFailed(ERROR_CODE_EMPTY, "");
                    }
                    removeToken(account, tokenTemp);
                }
            }

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                callback.onFailed(errorCode, message);
                removeToken(account, tokenTemp);
            }
        });
    }

    /**
     * 优先从缓存获取用户信息，缓存中没有的再请求
     * @param targetId 用户ids
     * @param callback 回调
     */
    public void fetchCachedProfiles(final String account, final List<String> targetId, final ResultCallback<List<UserProfile>> callback) {
        final List<String> customTargetId = new ArrayList<>();
        final List<UserProfile> localResult = new ArrayList<>();
        // Splits the ids. For [b, a] with only a cached, localResult gets a copy of a and only [b]
        // is requested.
        for (String uid : targetId) {
            if (!userCache.containsKey(uid) || userCache.get(uid) == null) {
                customTargetId.add(uid);
            } else {
                localResult.add(getCachedProfile(uid));
            }
        }
        // When every id is cached, the method answers at once with the copies: there is no API
        // call and no onStart.
        if (customTargetId.size() == 0) {
            callback.onSuccess(localResult);
            return;
        }
        Object tokenTemp = new Object();
        HashMap<Object, ResultCallback> map = callbacks.get(account);
        if (map == null) {
            map = new HashMap<>();
            callbacks.put(account, map);
        }
        map.put(tokenTemp, callback);
        getApi().fetchUserProfiles(account, customTargetId, new ResultCallback<List<UserProfile>>() {

            @Override
            public void onSuccess(List<UserProfile> result) {
                if (callbacks != null && callbacks.get(account) != null && callbacks.get(account).get(tokenTemp) != null) {
                    if (result != null) {
                        for (UserProfile item : result) {
                            cacheProfile(item.imAccount, item);
                        }
                        // Fetched profiles are added after the cached ones, so the [b, a] example
                        // returns [a, b]. Cached entries come first, not in request order.
                        localResult.addAll(result);
                        callbacks.get(account).get(tokenTemp).onSuccess(localResult);
                    } else {
                        callbacks.get(account).get(tokenTemp).onFailed(ERROR_CODE_EMPTY, "");
                    }
                    removeToken(account, tokenTemp);
                }
            }

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                callback.onFailed(errorCode, message);
                removeToken(account, tokenTemp);
            }
        });
    }

    /**
     * 从缓存中取出用户信息的副本
     * @param uid uid
     * @return 返回用户信息
     */
    public final UserProfile getCachedProfile(String uid) {
        // Returns a new copy, so callers can change it without changing the cache; returns null
        // when the uid is absent.
        UserProfile cached = userCache.get(uid);
        if (cached == null) {
            return null;
        }
        String str = gson.toJson(cached);
        return gson.fromJson(str, UserProfile.class);
    }

    /**
     * 缓存用户信息的副本
     * @param nickname 昵称
     * @param info 用户信息
     */
    public final void cacheProfile(String nickname, UserProfile info) {
        // Stores a copy under the given string; the callers here pass imAccount.
        String str = gson.toJson(info);
        UserProfile result = gson.fromJson(str, UserProfile.class);
        userCache.put(nickname, result);
    }

    /**
     * 取消请求
     * @param account 自己的账号
     */
    public void cancelRequest(String account) {
        // The API is told to cancel before the empty check, so it is called for empty accounts
        // too.
        getApi().cancelRequest(account);
        if (TextUtils.isEmpty(account)) return;
        HashMap<Object, ResultCallback> map = callbacks.get(account);
        if (map != null) {
            map.clear();
        }
        // After this, pending successes for the account fail the token lookup and are dropped,
        // while failures and starts still reach the caller.
        callbacks.remove(account);
    }

    /**
     * 拉取token
     * @param name 账号
     * @param callback 回调
     */
    public void fetchAccount(final String name, final ResultCallback<UploadToken> callback) {
        // Uses the same token scheme as the other requests, keyed by name.
        Object tokenTemp = new Object();
        HashMap<Object, ResultCallback> map = callbacks.get(name);
        if (map == null) {
            map = new HashMap<>();
            callbacks.put(name, map);
        }
        map.put(tokenTemp, callback);
        // The UploadToken reply is handled like the others, with a null result becoming -100.
        getApi().fetchProfile(name, new ResultCallback<UploadToken>() {

            @Override
            public void onSuccess(UploadToken result) {
                if (callbacks != null && callbacks.get(name) != null && callbacks.get(name).get(tokenTemp) != null) {
                    if (result != null) {
                        callbacks.get(name).get(tokenTemp).onSuccess(result);
                    } else {
                        callbacks.get(name).get(tokenTemp).onFailed(ERROR_CODE_EMPTY, "");
                    }
                    removeToken(name, tokenTemp);
                }
            }

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                callback.onFailed(errorCode, message);
                removeToken(name, tokenTemp);
            }
        });
    }

}
