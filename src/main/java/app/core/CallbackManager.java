/*
 * Sends login, user-info, upload and say-hi requests and routes each response to the caller's
 * callback through a two-level registry: the outer map is keyed by an owner string and the inner
 * map by a fresh Object created per request. The response handler looks the callback up again by
 * owner and key instead of holding it, so once clearCallbacks(owner) has run, late responses for
 * that owner are dropped. The deprecated legacy variants skip the registry and call the captured
 * callback directly. Entries are not removed after a response; they stay until clearCallbacks is
 * called for their owner.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import analytics.AnalyticsTracker;

import app.api10.PayApiRepository;

import app.model2.ApiResponse;
import app.model2.Flags;
import app.model2.SayHiResult;

import app.request.AuthToken;
import app.request.ChatSession;

import network.AppApiClient;

import app.net3.ApiCallback;

public class CallbackManager {

    /**
     * Codes passed to LoginCallback.onStatusCode by login and loginLegacy: 2 when the response's
     * trial flag is false, 1 when trial is true but premium is false. Both are non-final statics,
     * so any code can change them.
     */
    public static int CODE_PARTIAL = 1;
    public static int CODE_MISSING = 2;

    public static CallbackManager instance;

    /**
     * One owner-to-(request key to callback) map per request type; filled by the put methods and
     * emptied per owner by clearCallbacks.
     */
    public final HashMap<String, HashMap<Object, LoginCallback>> loginCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<Object, InfoCallback>> infoCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<Object, SayHiCallback>> sayHiCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<Object, UploadCallback>> uploadCallbacks = new HashMap<>();

    /**
     * Synchronized so that two threads making the first call at the same moment cannot create two
     * instances.
     */
    public synchronized static CallbackManager getInstance() {
        if (instance == null) {
            instance = new CallbackManager();
        }
        return instance;
    }

    /**
     * Creates the inner map for an owner on first use; a second put with the same key replaces the
     * earlier callback. The other three put methods follow the same pattern for their maps.
     */
    public final void putLoginCallback(String owner, Object key, LoginCallback callback) {
        HashMap<Object, LoginCallback> stringLoginCallbackHashMap = loginCallbacks.get(owner);
        if (stringLoginCallbackHashMap == null) {
            stringLoginCallbackHashMap = new HashMap<>();
            loginCallbacks.put(owner, stringLoginCallbackHashMap);
        }
        stringLoginCallbackHashMap.put(key, callback);
    }

    public final void putInfoCallback(String owner, Object key, InfoCallback callback) {
        HashMap<Object, InfoCallback> stringInfoCallbackHashMap = infoCallbacks.get(owner);
        if (stringInfoCallbackHashMap == null) {
            stringInfoCallbackHashMap = new HashMap<>();
            infoCallbacks.put(owner, stringInfoCallbackHashMap);
        }
        stringInfoCallbackHashMap.put(key, callback);
    }

    public final void putUploadCallback(String owner, Object key, UploadCallback callback) {
        HashMap<Object, UploadCallback> stringUploadCallbackHashMap = uploadCallbacks.get(owner);
        if (stringUploadCallbackHashMap == null) {
            stringUploadCallbackHashMap = new HashMap<>();
            uploadCallbacks.put(owner, stringUploadCallbackHashMap);
        }
        stringUploadCallbackHashMap.put(key, callback);
    }

    public final void putSayHiCallback(String owner, Object key, SayHiCallback callback) {
        HashMap<Object, SayHiCallback> stringSayHiCallbackHashMap = sayHiCallbacks.get(owner);
        if (stringSayHiCallbackHashMap == null) {
            stringSayHiCallbackHashMap = new HashMap<>();
            sayHiCallbacks.put(owner, stringSayHiCallbackHashMap);
        }
        stringSayHiCallbackHashMap.put(key, callback);
    }

    /**
     * An empty or null token returns at once without registering or calling the callback. On
     * success the callback gets back the token it was given, not anything from the response.
     */
    public void fetchUserInfo(String owner, String token, final InfoCallback callback) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // A new Object per call makes the key unique, so two requests from the same owner never
        // overwrite each other's callback.
        final Object key = new Object();
        putInfoCallback(owner, key, callback);
        PayApiRepository.getInstance().getApi().submitOrder(new AuthToken(token))
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        InfoCallback infoCallback = getInfoCallback(owner, key);
                        if (infoCallback != null) {
                            infoCallback.onSuccess(token);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        InfoCallback infoCallback = getInfoCallback(owner, key);
                        if (infoCallback != null) {
                            infoCallback.onError(code, error);
                        }
                    }
                });

    }

    /**
     * The callback is held by the anonymous subscriber, so it fires even after clearCallbacks; a
     * null callback is simply skipped.
     */
    @Deprecated
    public void fetchUserInfoLegacy(String token, final InfoCallback callback) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ApiCallback request = PayApiRepository.getInstance().getApi().submitOrder(new AuthToken(token))
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        if (callback != null) {
                            callback.onSuccess(token);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (callback != null) {
                            callback.onError(code, error);
                        }
                    }
                });
    }

    /**
     * Follows the same registry flow as fetchUserInfo; an empty username returns without any
     * callback, while the password is not checked and may be empty or null.
     */
    public void login(String owner, String username, String password, final LoginCallback callback) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        final Object key = new Object();
        putLoginCallback(owner, key, callback);
        PayApiRepository.getInstance().getApi().submitCharge(new ChatSession(username, password))
                .subscribeWith(new ApiCallback<ApiResponse<Flags>>() {
                    @Override
                    public void onSuccess(ApiResponse<Flags> data) {

                        LoginCallback loginCallback = getLoginCallback(owner, key);
                        if (loginCallback != null) {
                            // The flags are checked in order: beta true gives onSuccess; otherwise
                            // trial false gives onStatusCode(2); otherwise premium false gives
                            // onStatusCode(1). With beta false and both trial and premium true,
                            // none of the callback's methods is called.
                            if (data.data.beta) {
                                loginCallback.onSuccess(data.data);
                            } else if (!data.data.trial) {
                                loginCallback.onStatusCode(CODE_MISSING);
                            } else if (!data.data.premium) {
                                loginCallback.onStatusCode(CODE_PARTIAL);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        LoginCallback loginCallback = getLoginCallback(owner, key);
                        if (loginCallback != null) {
                            loginCallback.onError(code, error);
                        }
                    }
                });

    }

    /**
     * Uses the same flag order as login, but the callback is captured directly rather than looked
     * up, so it still fires after clearCallbacks.
     */
    @Deprecated
    public void loginLegacy(String username, String password, final LoginCallback callback) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        ApiCallback request = PayApiRepository.getInstance().getApi().submitCharge(new ChatSession(username, password))
                .subscribeWith(new ApiCallback<ApiResponse<Flags>>() {
                    @Override
                    public void onSuccess(ApiResponse<Flags> data) {
                        if (data.data.beta) {
                            if (callback != null) {
                                callback.onSuccess(data.data);
                            }

                        } else if (!data.data.trial) {
                            if (callback != null) {
                                callback.onStatusCode(CODE_MISSING);
                            }
                        } else if (!data.data.premium) {
                            if (callback != null) {
                                callback.onStatusCode(CODE_PARTIAL);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (callback != null) {
                            callback.onError(code, error);
                        }
                    }
                });
    }

    /**
     * Returns null when the owner has no map or the key is absent, which is the state after
     * clearCallbacks(owner); every response handler treats null as a signal to drop the result.
     */
    public final LoginCallback getLoginCallback(String owner, Object key) {
        if (loginCallbacks != null
                && loginCallbacks.get(owner) != null
                && loginCallbacks.get(owner).get(key) != null) {
            return loginCallbacks.get(owner).get(key);
        }
        return null;
    }

    /**
     * Receives login results: onSuccess with the Flags when beta is set, onStatusCode with
     * CODE_MISSING or CODE_PARTIAL otherwise, and onError with the failed request's code and
     * message.
     */
    public interface LoginCallback {

        void onSuccess(Flags data);

        void onError(int code, String error);

        void onStatusCode(int code);
    }

    /**
     * Same two-level lookup as getLoginCallback, applied to the info map; getUploadCallback and
     * getSayHiCallback repeat it for their maps.
     */
    public final InfoCallback getInfoCallback(String owner, Object key) {
        if (infoCallbacks != null
                && infoCallbacks.get(owner) != null
                && infoCallbacks.get(owner).get(key) != null) {
            return infoCallbacks.get(owner).get(key);
        }
        return null;
    }

    /**
     * Receives fetchUserInfo results; onSuccess is given the request token, since the response
     * body is not passed on.
     */
    public interface InfoCallback {

        void onSuccess(String token);

        void onError(int code, String error);

    }

    public final UploadCallback getUploadCallback(String owner, Object key) {
        if (uploadCallbacks != null
                && uploadCallbacks.get(owner) != null
                && uploadCallbacks.get(owner).get(key) != null) {
            return uploadCallbacks.get(owner).get(key);
        }
        return null;
    }

    public final SayHiCallback getSayHiCallback(String owner, Object key) {
        if (sayHiCallbacks != null
                && sayHiCallbacks.get(owner) != null
                && sayHiCallbacks.get(owner).get(key) != null) {
            return sayHiCallbacks.get(owner).get(key);
        }
        return null;
    }

    /**
     * Does nothing; callbacks are released per owner through clearCallbacks.
     */
    @Deprecated
    public void release() {

    }

    /**
     * 释放所有回调
     */
    public void clearCallbacks(String owner) {
        // Empties and drops the owner's entry in all four maps, so any response still in flight
        // for that owner finds no callback and is ignored; an owner with no entries is skipped
        // without error.
        if (loginCallbacks != null) {
            HashMap<Object, LoginCallback> loginCallbackHashMap = loginCallbacks.get(owner);
            if (loginCallbackHashMap != null) {
                loginCallbackHashMap.clear();
            }
            loginCallbacks.remove(owner);
        }
        if (infoCallbacks != null) {
            HashMap<Object, InfoCallback> infoCallbackHashMap = infoCallbacks.get(owner);
            if (infoCallbackHashMap != null) {
                infoCallbackHashMap.clear();
            }
            infoCallbacks.remove(owner);
        }

        if (uploadCallbacks != null) {
            HashMap<Object, UploadCallback> uploadCallbackHashMap = uploadCallbacks.get(owner);
            if (uploadCallbackHashMap != null) {
                uploadCallbackHashMap.clear();
            }
            uploadCallbacks.remove(owner);
        }

        if (sayHiCallbacks != null) {
            HashMap<Object, SayHiCallback> sayHiCallbackHashMap = sayHiCallbacks.get(owner);
            if (sayHiCallbackHashMap != null) {
                sayHiCallbackHashMap.clear();
            }
            sayHiCallbacks.remove(owner);
        }
    }

    /**
     * Unlike the other requests there is no empty check, so an empty map is still sent. The
     * callback's methods take no arguments, so the error code and message are not passed on.
     */
    public void upload(String owner, final Map<String, RequestBody> map, final UploadCallback callback) {
        final Object key = new Object();
        putUploadCallback(owner, key, callback);
        AppApiClient.getInstance().getApi().uploadMultipart(map).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                UploadCallback uploadCallback = getUploadCallback(owner, key);
                if (uploadCallback != null) {
                    uploadCallback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                UploadCallback uploadCallback = getUploadCallback(owner, key);
                if (uploadCallback != null) {
                    uploadCallback.onError();
                }
            }
        });

    }

    /**
     * Receives upload outcomes without any data or error details.
     */
    public interface UploadCallback {

        void onSuccess();

        void onError();

    }

    /**
     * On success the say_hi event is tracked with 0 and cost before the callback lookup, so it is
     * recorded even when the owner's callbacks were already cleared; errors are not tracked.
     */
    public void sayHi(String owner, String token, final long cost, final SayHiCallback callback) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        final Object key = new Object();
        putSayHiCallback(owner, key, callback);

        PayApiRepository.getInstance().getApi().fetchOrderDetail(new AuthToken(token))
                .subscribeWith(new ApiCallback<ApiResponse<SayHiResult>>() {
                    @Override
                    public void onSuccess(ApiResponse<SayHiResult> data) {
                        AnalyticsTracker.Holder.INSTANCE.trackEventWithValues(
                                "say_hi", 0L, cost);

                        SayHiCallback sayHiCallback = getSayHiCallback(owner, key);
                        if (sayHiCallback != null) {
                            sayHiCallback.onSuccess(data.data);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        SayHiCallback sayHiCallback = getSayHiCallback(owner, key);
                        if (sayHiCallback != null) {
                            sayHiCallback.onError(code, error);
                        }
                    }
                });

    }

    /**
     * Unlike sayHi, this variant records no say_hi event and takes no cost.
     */
    @Deprecated
    public void sayHiLegacy(String token, final SayHiCallback callback) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ApiCallback request = PayApiRepository.getInstance().getApi().fetchOrderDetail(new AuthToken(token))
                .subscribeWith(new ApiCallback<ApiResponse<SayHiResult>>() {
                    @Override
                    public void onSuccess(ApiResponse<SayHiResult> data) {
                        if (callback != null) {
                            callback.onSuccess(data.data);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (callback != null) {
                            callback.onError(code, error);
                        }
                    }
                });

    }

    /**
     * Registers nothing and sends no request, so the callback is never invoked.
     */
    public void sayHiNoop(String owner, String token, final SayHiCallback callback) {
    }

    /**
     * Receives sayHi and sayHiLegacy results; onSuccess gets the SayHiResult taken from the
     * response body.
     */
    public interface SayHiCallback {

        void onSuccess(SayHiResult data);

        void onError(int code, String error);

    }

}
