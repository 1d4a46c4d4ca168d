/*
 * Implements ChatApi by turning each call into a request on the chat service from ApiClient (or,
 * for one lookup, the API from ApiManager) and relaying its answer to a ResultCallback, or for
 * file downloads to a DownloadCallback. Many methods first store their callback in callbacksByKey
 * under the caller's key string and a fresh token object. Their observers answer only if that pair
 * is still present, so cancelRequest on the key silences them. Other methods call their captured
 * callback directly and never consult that map. A second map, requestCallbacks, holds observers
 * given through addCallback so cancelRequest can dispose them, and one shared instance is reached
 * through getInstance.
 */
package com.renlera.me.android.chat;

import android.text.TextUtils;

import app.common.VideoDownloader;
import app.net3.ApiCallback;
import app.model.UserProfile;
import app.model4.AppConfig;
import app.model4.BalanceResponse;
import app.model4.ChatHistory;
import app.model4.ChatSettingsRequest;
import app.model4.ContactInfo;
import app.model4.GroupCreateResult;
import app.model4.GroupInfo;
import app.model4.Notice;
import app.model4.RecentChat;
import app.model4.SyncResult;
import app.model4.UploadResult;
import app.model4.UploadToken;
import app.model4.UserSearchResult;
import app.im.ChatApi;
import app.im.DownloadCallback;
import app.im.ResultCallback;
import app.network.api.ApiManager;
import app.request.NicknameBody;
import app.model2.ApiResponse;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.dto.ChatHistoryRequest;
import app.dto.ChatSettingsResult;
import app.dto.ContactListRequest;
import group.CreateGroupRequest;
import app.dto.DeleteMessageRequest;
import app.dto.ErrorLogEntry;
import app.dto.GiftSendRequest;
import app.model4.GiftSendResult;
import app.dto.GroupInfoRequest;
import app.dto.LogoutRequest;
import app.dto.RecentChatsRequest;
import app.dto.ReportReadRequest;
import app.dto.SessionRequest;
import app.dto.SyncRequest;
import app.dto.UploadRequest;
import app.dto.UserIdsRequest;
import app.dto.UserRequest;

/**
 * Holds no state beyond the two maps below. Both are keyed by the caller's request key, and the
 * inner maps use plain new Object() instances as keys, so several requests under the same key
 * never overwrite each other.
 */
public class ChatApiImpl implements ChatApi {
    // Result callbacks registered per request key; each request looks its own up by token before answering.
    public HashMap<String, HashMap<Object, ResultCallback>> callbacksByKey = new HashMap<String, HashMap<Object, ResultCallback>>();
    /**
     * Observers registered through addCallback, grouped by request key; within this class only
     * cancelRequest reads it, disposing and dropping a whole group at once.
     */
    public final HashMap<String, HashMap<Object, ResponseObserver>> requestCallbacks = new HashMap<String, HashMap<Object, ResponseObserver>>();

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the single ChatApiImpl,
     * only when it is first used, and class initialization runs once.
     */
    public static class InstanceHolder {
        public static final ChatApiImpl instance = new ChatApiImpl();

        /**
         * Returns the same instance on every call.
         */
        public static ChatApiImpl get() {
            return instance;
        }
    }

    /**
     * All callers share the two maps of this one object, so cancelling a key affects every request
     * any caller made under that key.
     */
    public static ChatApiImpl getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Adds an observer to the group for key, creating the group on first use; a null result from
     * get is taken as "no group yet".
     */
    public void addCallback(String key, ResponseObserver response) {
        HashMap<Object, ResponseObserver> value = this.requestCallbacks.get(key);
        if (value == null) {
            value = new HashMap<Object, ResponseObserver>();
            this.requestCallbacks.put(key, value);
        }
        // A fresh Object as the inner key means adding the same observer twice yields two entries;
        // cancelRequest copes with that because it skips observers already disposed.
        value.put(new Object(), response);
    }

    /**
     * Hands the entry straight to ChatLogger; no callback is involved and no chat service request
     * is made here.
     */
    @Override
    public void uploadLog(ErrorLogEntry req) {
        ChatLogger.log(req);
    }

    /**
     * Fetches the balance from the chat service using the pattern shared by most methods of this
     * class: register the callback, call onStart, subscribe, and answer through the map.
     */
    @Override
    public void getDiamondsStone(final String method, final ResultCallback<BalanceResponse> callback) {
        // Identity token for this one request; it matches only itself, so a later request under
        // the same key gets its own slot.
        final Object token = new Object();
        HashMap<Object, ResultCallback> tmpCallback = this.callbacksByKey.get(method);
        if (tmpCallback == null) {
            tmpCallback = new HashMap<Object, ResultCallback>();
            this.callbacksByKey.put(method, tmpCallback);
        }
        // The entry stays in the map after the answer arrives; only cancelRequest for this key
        // removes it.
        tmpCallback.put(token, callback);
        // onStart runs synchronously before the subscription, so the caller sees it before any
        // onSuccess or onFailed.
        callback.onStart();
        ApiClient.getInstance().getChatService().getBalance().subscribe(new ResponseObserver<ApiResponse<BalanceResponse>>(method) {
            @Override
            public void onResponse(ApiResponse<BalanceResponse> response) {
                // Looks the callback up again instead of using the captured one, so if
                // cancelRequest removed the key's map meanwhile, the answer is dropped; the first
                // check covers the field itself, which is public and not final. Example: two calls
                // under key "chat" register tokens t1 and t2; cancelRequest("chat") removes both.
                // When t1's response arrives, get("chat") is null and nothing is called. Even if a
                // new request has since created a fresh map for "chat", t1 is not in it, so t1's
                // answer is still dropped.
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onSuccess(response.data);
                }
            }

            // Failures go through the same lookup, so a cancelled request reports neither success
            // nor failure.
            @Override
            public void onError(int code, String message) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onFailed(code, message);
                }
            }
        });
    }

    /**
     * Same registered pattern, but the request sent is getGroupInfo with the given request object,
     * and the answer is the GroupInfo in response.data.
     */
    @Override
    public void createGroupSession(final String method, final GroupInfoRequest req, final ResultCallback<GroupInfo> callback) {
        final Object token = new Object();
        HashMap<Object, ResultCallback> tmpCallback = this.callbacksByKey.get(method);
        if (tmpCallback == null) {
            tmpCallback = new HashMap<Object, ResultCallback>();
            this.callbacksByKey.put(method, tmpCallback);
        }
        tmpCallback.put(token, callback);
        callback.onStart();
        ApiClient.getInstance().getChatService().getGroupInfo(req).subscribe(new ResponseObserver<ApiResponse<GroupInfo>>(method) {
            @Override
            public void onResponse(ApiResponse<GroupInfo> response) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onSuccess(response.data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onFailed(code, message);
                }
            }
        });
    }

    /**
     * Same registered pattern around the chat service's getAccountData call; the raw ApiResponse
     * means response.data is passed on as a plain Object.
     */
    @Override
    public void quitGroup(final String method, final ResultCallback<Object> callback) {
        final Object token = new Object();
        HashMap<Object, ResultCallback> tmpCallback = this.callbacksByKey.get(method);
        if (tmpCallback == null) {
            tmpCallback = new HashMap<Object, ResultCallback>();
            this.callbacksByKey.put(method, tmpCallback);
        }
        tmpCallback.put(token, callback);
        callback.onStart();
        ApiClient.getInstance().getChatService().getAccountData().subscribe(new ResponseObserver<ApiResponse>(method) {
            @Override
            public void onResponse(ApiResponse response) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onSuccess(response.data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onFailed(code, message);
                }
            }
        });
    }

    /**
     * Cancels everything known under one key: observers added through addCallback are disposed,
     * and callbacks registered by the request methods are forgotten so their late answers are
     * dropped. A null or empty key does nothing. Methods that call their captured callback
     * directly are not silenced by this, since they never consult callbacksByKey.
     */
    @Override
    public void cancelRequest(String method) {
        if (TextUtils.isEmpty(method)) {
            return;
        }
        // The size check only skips the lookup when the map is empty; the remove below on an
        // absent key would change nothing anyway.
        if (this.requestCallbacks.size() > 0) {
            HashMap<Object, ResponseObserver> tmp = this.requestCallbacks.get(method);
            if (tmp != null) {
                for (Map.Entry<Object, ResponseObserver> responseObserverEntry : tmp.entrySet()) {
                    Disposable pendingRequest = responseObserverEntry.getValue();
                    // Observers already disposed are skipped, so duplicate entries of one observer
                    // lead to a single dispose; each value is used as a Disposable, which this
                    // assignment requires ResponseObserver to be.
                    if (pendingRequest != null && !pendingRequest.isDisposed()) {
                        pendingRequest.dispose();
                    }
                }
                // The group is cleared before removal, so any other reference to this inner map
                // also sees it empty.
                tmp.clear();
            }
            this.requestCallbacks.remove(method);
        }
        if (this.callbacksByKey.size() > 0) {
            HashMap<Object, ResultCallback> temp = this.callbacksByKey.get(method);
            if (temp != null) {
                temp.clear();
            }
            // After this, get(method) returns null for every token issued before the call, which
            // is exactly what the answer handlers test.
            this.callbacksByKey.remove(method);
        }
    }

    /**
     * Requests the contact list in the device language with 2 as the second argument and relays
     * the List of ContactInfo through the registered callback; getGiftList differs only in passing
     * 1.
     */
    @Override
    public void getMultiGiftList(final String method, final ResultCallback<List<ContactInfo>> callback) {
        final Object token = new Object();
        HashMap<Object, ResultCallback> tmpCallback = this.callbacksByKey.get(method);
        if (tmpCallback == null) {
            tmpCallback = new HashMap<Object, ResultCallback>();
            this.callbacksByKey.put(method, tmpCallback);
        }
        tmpCallback.put(token, callback);
        callback.onStart();
        // Locale.getDefault().getLanguage() yields the language code of the current default
        // locale, for example "en" for an English locale; it is read at call time, so a locale
        // change applies from the next request.
        ContactListRequest request = new ContactListRequest(Locale.getDefault().getLanguage(), 2);
        ApiClient.getInstance().getChatService().getContactList(request).subscribe(new ResponseObserver<ApiResponse<List<ContactInfo>>>(method) {
            @Override
            public void onResponse(ApiResponse<List<ContactInfo>> response) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onSuccess(response.data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onFailed(code, message);
                }
            }
        });
    }

    /**
     * Sends the given GiftSendRequest through sendGift and relays the GiftSendResult through the
     * registered-callback pattern.
     */
    @Override
    public void giveGift(final String method, final GiftSendRequest req, final ResultCallback<GiftSendResult> callback) {
        final Object token = new Object();
        HashMap<Object, ResultCallback> tmpCallback = this.callbacksByKey.get(method);
        if (tmpCallback == null) {
            tmpCallback = new HashMap<Object, ResultCallback>();
            this.callbacksByKey.put(method, tmpCallback);
        }
        tmpCallback.put(token, callback);
        callback.onStart();
        ApiClient.getInstance().getChatService().sendGift(req).subscribe(new ResponseObserver<ApiResponse<GiftSendResult>>(method) {
            @Override
            public void onResponse(ApiResponse<GiftSendResult> response) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onSuccess(response.data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onFailed(code, message);
                }
            }
        });
    }

    /**
     * Loads the app configuration through getAppConfig. Unlike the registered methods, it calls
     * the captured callback directly, so cancelRequest with this key does not stop the answer from
     * reaching it.
     */
    @Override
    public void fetchVipStatus(final String method, final ResultCallback<AppConfig> callback) {
        callback.onStart();
        ApiClient.getInstance().getChatService().getAppConfig().subscribe(new ResponseObserver<ApiResponse<AppConfig>>(method) {
            @Override
            public void onResponse(ApiResponse<AppConfig> response) {
                callback.onSuccess(response.data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    /**
     * Registered-callback pattern around updateProfile with the given UserRequest; the result data
     * is passed on as a plain Object.
     */
    @Override
    public void submitFeedback(final String method, final UserRequest req, final ResultCallback<Object> callback) {
        final Object token = new Object();
        HashMap<Object, ResultCallback> tmpCallback = this.callbacksByKey.get(method);
        if (tmpCallback == null) {
            tmpCallback = new HashMap<Object, ResultCallback>();
            this.callbacksByKey.put(method, tmpCallback);
        }
        tmpCallback.put(token, callback);
        callback.onStart();
        ApiClient.getInstance().getChatService().updateProfile(req).subscribe(new ResponseObserver<ApiResponse<Object>>(method) {
            @Override
            public void onResponse(ApiResponse<Object> response) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onSuccess(response.data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onFailed(code, message);
                }
            }
        });
    }

    /**
     * Returns the auto-play directory that VideoDownloader reports; no request is made.
     */
    @Override
    public String getVideoDir() {
        return VideoDownloader.getInstance().getAutoPlayDir();
    }

    /**
     * Loads chat history for the given request and answers the captured callback directly; here
     * the key comes second, after the request.
     */
    @Override
    public void requestFreeMessageNumber(ChatHistoryRequest req, final String method
            , final ResultCallback<ChatHistory> callback) {
        callback.onStart();
        ApiClient.getInstance().getChatService().getChatHistory(req).subscribe(new ResponseObserver<ApiResponse<ChatHistory>>(method) {
            @Override
            public void onResponse(ApiResponse<ChatHistory> response) {
                callback.onSuccess(response.data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    /**
     * Calls getRecentChats and answers directly; the observer is built without a key, and
     * cancelRequest has nothing to match it by.
     */
    @Override
    public void sendMessage(RecentChatsRequest request,
            final ResultCallback<RecentChat> callback) {
        callback.onStart();
        ApiClient.getInstance().getChatService().getRecentChats(request).subscribe(new ResponseObserver<ApiResponse<RecentChat>>() {

            @Override
            public void onResponse(ApiResponse<RecentChat> response) {
                callback.onSuccess(response.data);
            }

            @Override
            public void onError(int code, String error) {
                callback.onFailed(code, error);
            }
        });
    }

    /**
     * Wraps the id list in a UserIdsRequest, fetches the matching profiles and answers the
     * captured callback directly.
     */
    @Override
    public void fetchUserProfiles(final String method, List<String> userIds,
            final ResultCallback<List<UserProfile>> callback) {
        final UserIdsRequest request = new UserIdsRequest(userIds);
        callback.onStart();
        ApiClient.getInstance().getChatService().getUsersByIds(request).subscribe(new ResponseObserver<ApiResponse<List<UserProfile>>>(
                method) {

            @Override
            public void onResponse(ApiResponse<List<UserProfile>> response) {
                callback.onSuccess(response.data);
            }

            @Override
            public void onError(int code, String error) {
                callback.onFailed(code, error);
            }
        });
    }

    /**
     * Registers the callback under the key but, unlike most registered methods, never calls
     * onStart. The request goes to ApiManager's API rather than the chat service, wrapping userId
     * in a NicknameBody, and the Boolean in response.data is passed on.
     */
    @Override
    public void checkRelation(final String method, String userId, final ResultCallback<Boolean> callback) {
        final Object token = new Object();
        HashMap<Object, ResultCallback> tmpCallback = this.callbacksByKey.get(method);
        if (tmpCallback == null) {
            tmpCallback = new HashMap<Object, ResultCallback>();
            this.callbacksByKey.put(method, tmpCallback);
        }
        tmpCallback.put(token, callback);
        ApiManager.getInstance().getApi().checkNickname(new NicknameBody(userId)).subscribe(new ResponseObserver<ApiResponse<Boolean>>(method) {
            @Override
            public void onResponse(ApiResponse<Boolean> response) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onSuccess(response.data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onFailed(code, message);
                }
            }
        });
    }

    /**
     * Uploads the given UploadRequest and relays the UploadResult through the registered callback;
     * onStart is not called, so the caller receives only the final answer.
     */
    @Override
    public void unlockPrivatePhoto(final String method, final UploadRequest request, final ResultCallback<UploadResult> callback) {
        final Object token = new Object();
        HashMap<Object, ResultCallback> tmpCallback = this.callbacksByKey.get(method);
        if (tmpCallback == null) {
            tmpCallback = new HashMap<Object, ResultCallback>();
            this.callbacksByKey.put(method, tmpCallback);
        }
        tmpCallback.put(token, callback);
        ApiClient.getInstance().getChatService().upload(request).subscribe(new ResponseObserver<ApiResponse<UploadResult>>(method) {

            @Override
            public void onResponse(ApiResponse<UploadResult> response) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onSuccess(response.data);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onFailed(code, error);
                }
            }
        });
    }

    /**
     * Fetches an upload token with no request body and relays it through the registered callback,
     * after calling onStart.
     */
    @Override
    public void fetchProfile(final String method, final ResultCallback<UploadToken> callback) {
        final Object token = new Object();
        HashMap<Object, ResultCallback> tmpCallback = this.callbacksByKey.get(method);
        if (tmpCallback == null) {
            tmpCallback = new HashMap<Object, ResultCallback>();
            this.callbacksByKey.put(method, tmpCallback);
        }
        tmpCallback.put(token, callback);
        callback.onStart();
        ApiClient.getInstance().getChatService().getUploadToken().subscribe(new ResponseObserver<ApiResponse<UploadToken>>(method) {

            @Override
            public void onResponse(ApiResponse<UploadToken> response) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onSuccess(response.data);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onFailed(code, error);
                }
            }
        });
    }

    /**
     * Loads a Notice for the given session request. It subscribes with an ApiCallback rather than
     * a ResponseObserver, takes no key, and answers the callback directly.
     */
    @Override
    public void fetchHistory(SessionRequest request, final ResultCallback<Notice> callback) {
        callback.onStart();
        ApiClient.getInstance().getChatService().getNotice(request).subscribe(new ApiCallback<ApiResponse<Notice>>() {
            @Override
            public void onResponse(ApiResponse<Notice> response) {
                callback.onSuccess(response.data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    /**
     * Reports read status and ignores the outcome: both handlers are empty, so neither success nor
     * failure reaches any caller.
     */
    @Override
    public void setReadStatus(final String method, final ReportReadRequest request) {
        ApiClient.getInstance().getChatService().reportRead(request).subscribe(new ResponseObserver<ApiResponse<Object>>(method) {
            @Override
            public void onResponse(ApiResponse<Object> response) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * Sends the logout request through an observer built without a key and answers the captured
     * callback directly.
     */
    @Override
    public void reportHangUp(LogoutRequest request, final ResultCallback<Void> callback) {
        callback.onStart();
        ApiClient.getInstance().getChatService().logout(request).subscribe(new ResponseObserver<ApiResponse<Void>>() {

            @Override
            public void onResponse(ApiResponse<Void> response) {
                callback.onSuccess(response.data);
            }

            @Override
            public void onError(int code, String error) {
                callback.onFailed(code, error);
            }
        });
    }

    /**
     * Wraps inputID in a UserRequest and looks the user up through searchUser, using the
     * registered-callback pattern without onStart.
     */
    @Override
    public void queryPhotoUnlockInfo(final String method, String inputID, final ResultCallback<UserSearchResult> callback) {
        final Object token = new Object();
        HashMap<Object, ResultCallback> tmpCallback = this.callbacksByKey.get(method);
        if (tmpCallback == null) {
            tmpCallback = new HashMap<Object, ResultCallback>();
            this.callbacksByKey.put(method, tmpCallback);
        }
        tmpCallback.put(token, callback);
        ApiClient.getInstance().getChatService().searchUser(new UserRequest(inputID)).subscribe(new ResponseObserver<ApiResponse<UserSearchResult>>(method) {
            @Override
            public void onResponse(ApiResponse<UserSearchResult> response) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onSuccess(response.data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onFailed(code, message);
                }
            }
        });
    }

    /**
     * Creates a group from the given request and answers the captured callback directly, so
     * cancelling the key does not suppress the answer.
     */
    @Override
    public void createGroup(final String method, CreateGroupRequest request,
            final ResultCallback<GroupCreateResult> callback) {
        callback.onStart();
        ApiClient.getInstance().getChatService().createGroup(request).subscribe(new ResponseObserver<ApiResponse<GroupCreateResult>>(method) {
            @Override
            public void onResponse(ApiResponse<GroupCreateResult> response) {
                callback.onSuccess(response.data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    /**
     * Sends the DeleteMessageRequest through deleteMessage via an ApiCallback with no key and
     * answers directly.
     */
    @Override
    public void updateSetting(DeleteMessageRequest request, final ResultCallback<Object> callback) {
        callback.onStart();
        ApiClient.getInstance().getChatService().deleteMessage(request).subscribe(new ApiCallback<ApiResponse<Object>>() {
            @Override
            public void onResponse(ApiResponse<Object> response) {
                callback.onSuccess(response.data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    /**
     * Runs the message sync for the given request and answers the captured callback directly.
     */
    @Override
    public void fetchQuickReplies(SyncRequest request, final String method,
            final ResultCallback<SyncResult> callback) {
        callback.onStart();
        ApiClient.getInstance().getChatService().syncMessages(request).subscribe(new ResponseObserver<ApiResponse<SyncResult>>(method) {
            @Override
            public void onResponse(ApiResponse<SyncResult> response) {
                callback.onSuccess(response.data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    /**
     * Starts downloading fileName through VideoDownloader and forwards each of its three events to
     * the given callback one for one, with the percent and save path unchanged. No key is
     * involved, and cancelRequest does not touch VideoDownloader.
     */
    @Override
    public void registerDownloadListener(String fileName, final DownloadCallback downloadSateCallback) {
        VideoDownloader.getInstance().downloadFile(fileName, new VideoDownloader.DownloadListener() {
            @Override
            public void onDownloadFailed() {
                downloadSateCallback.onDownloadFailed();
            }

            @Override
            public void onDownloadProgress(int percent) {
                downloadSateCallback.onDownloadProgress(percent);
            }

            @Override
            public void onDownloadSuccess(String savePath) {
                downloadSateCallback.onDownloadSuccess(savePath);
            }
        });
    }

    /**
     * Loads chat settings for the given request and answers the captured callback directly.
     */
    @Override
    public void fetchUserBind(ChatSettingsRequest request, final String method,
            final ResultCallback<ChatSettingsResult> callback) {
        callback.onStart();
        ApiClient.getInstance().getChatService().getChatSettings(request).subscribe(new ResponseObserver<ApiResponse<ChatSettingsResult>>(method) {

            @Override
            public void onResponse(ApiResponse<ChatSettingsResult> response) {
                callback.onSuccess(response.data);
            }

            @Override
            public void onError(int code, String error) {
                callback.onFailed(code, error);
            }
        });
    }

    /**
     * Same as getMultiGiftList except that the ContactListRequest carries 1 as its second
     * argument.
     */
    @Override
    public void getGiftList(final String method, final ResultCallback<List<ContactInfo>> callback) {
        final Object token = new Object();
        HashMap<Object, ResultCallback> tmpCallback = this.callbacksByKey.get(method);
        if (tmpCallback == null) {
            tmpCallback = new HashMap<Object, ResultCallback>();
            this.callbacksByKey.put(method, tmpCallback);
        }
        tmpCallback.put(token, callback);
        callback.onStart();
        // Built per call from the current default language, as in getMultiGiftList.
        ContactListRequest request = new ContactListRequest(Locale.getDefault().getLanguage(), 1);
        ApiClient.getInstance().getChatService().getContactList(request).subscribe(new ResponseObserver<ApiResponse<List<ContactInfo>>>(method) {
            @Override
            public void onResponse(ApiResponse<List<ContactInfo>> response) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onSuccess(response.data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (ChatApiImpl.this.callbacksByKey != null &&
                        ChatApiImpl.this.callbacksByKey.get(method) != null &&
                        ChatApiImpl.this.callbacksByKey.get(method).get(token) != null) {
                    ChatApiImpl.this.callbacksByKey.get(method).get(token).onFailed(code, message);
                }
            }
        });
    }
}
