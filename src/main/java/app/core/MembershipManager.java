/*
 * Keeps the latest Timestamp loaded by NetworkClientProvider.loadConfig in the static
 * cachedMembership, which is filled both by one-off fetches and by a five-minute background
 * refresh. When a fetch sees the cached value enabled and the new one disabled, it posts a
 * VipRechargeEvent on the default EventBus before replacing the cache. Callers of fetchMembership
 * are registered in the inherited cache under a primary key they choose plus a fresh secondary
 * key, and the response looks them up again with get2 before calling back. startRefresh and
 * stopRefresh own refreshTimer and refreshTask.
 */
package app.core;

import android.annotation.SuppressLint;

import java.util.Timer;
import java.util.TimerTask;

import app.account2.UserSession;
import app.common.NestedMemoryCache;
import app.model2.ApiResponse;
import app.model2.Timestamp;
import app.model3.VipRechargeEvent;

import app.net3.ApiCallback;
import app.net3.NetworkClientProvider;


import app.common2.Logger;

public class MembershipManager extends NestedMemoryCache<ApiCallback> {
    /**
     * Static, so it is shared by every instance and read by the getter, the setter and all fetch
     * paths alike; null means nothing has loaded yet or the last periodic refresh failed.
     */
    public static Timestamp cachedMembership;
    public static MembershipManager instance;
    public Timer refreshTimer;
    public TimerTask refreshTask;

    public static Timestamp getCachedMembership() {
        return cachedMembership;
    }

    public static void setCachedMembership(Timestamp cachedMembership) {
        MembershipManager.cachedMembership = cachedMembership;
    }

    public static synchronized MembershipManager getInstance() {
        if(instance == null) {
            instance = new MembershipManager();
        }
        return instance;
    }

    /**
     * Always goes to the network, unlike the legacy variant. A response without data reports
     * onError(-1, ...) and leaves the cache unchanged; the callback is looked up with get2 when
     * the response arrives rather than captured.
     */
    @SuppressLint("CheckResult")
    public void fetchMembership(String primaryKey, ApiCallback<Timestamp> callback) {
        Object secondaryKey = new Object();
        put(primaryKey, secondaryKey, callback);
        NetworkClientProvider.getInstance().loadConfig().subscribeWith(new ApiCallback<ApiResponse<Timestamp>>() {
            @Override
            public void onSuccess(ApiResponse<Timestamp> data) {
                if (data == null || data.data == null) {
                    ApiCallback apiCallback = get2(primaryKey, secondaryKey);
                    if (apiCallback != null) {
                        apiCallback.onError(-1, "data == null || data.data == null");
                    }
                    return;
                }
                // Posts only on a change from enabled to disabled: a cached enabled value followed
                // by a disabled one posts, while a null cache or an already disabled cache does
                // not.
                if (cachedMembership != null && cachedMembership.enabled && !data.data.enabled) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new VipRechargeEvent());
                }
                cachedMembership = data.data;
                ApiCallback apiCallback = get2(primaryKey, secondaryKey);
                if (apiCallback != null) {
                    apiCallback.onSuccess(cachedMembership);
                }
            }

            @Override
            public void onError(int code, String error) {
                ApiCallback apiCallback = get2(primaryKey, secondaryKey);
                if (apiCallback != null) {
                    apiCallback.onError(code, error);
                }
            }
        });

    }

    /**
     * Returns the cached value with no request when one exists. Otherwise it fetches and posts
     * VipRechargeEvent whenever the new value is disabled, without comparing to an earlier value;
     * a response without data calls nothing back.
     */
    @Deprecated
    @SuppressLint("CheckResult")
    public void fetchMembershipLegacy(ApiCallback<Timestamp> callback) {
        if (cachedMembership != null) {
            if (callback != null) {
                callback.onSuccess(cachedMembership);
            }
        } else {
            ApiCallback request = NetworkClientProvider.getInstance().loadConfig().subscribeWith(new ApiCallback<ApiResponse<Timestamp>>() {
                @Override
                public void onSuccess(ApiResponse<Timestamp> data) {
                    if (data == null || data.data == null) {
                        return;
                    }
                    if (!data.data.enabled) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new VipRechargeEvent());
                    }
                    cachedMembership = data.data;
                    if (callback != null) {
                        callback.onSuccess(cachedMembership);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            });

        }
    }

    public void startRefresh() {
        // Stopping first cancels any earlier timer, so repeated calls keep only one refresh
        // running.
        stopRefresh();
        // A daemon timer, so on its own it does not keep the JVM alive.
        refreshTimer = new Timer(true);
        refreshTask = new TimerTask() {
            @SuppressLint("CheckResult")
            public void run() {
                // When isImLoggedIn returns false the tick is skipped and the cache is left as it
                // is.
                if (UserSession.getInstance().isImLoggedIn()) {
                    NetworkClientProvider.getInstance().loadConfig().subscribeWith(new ApiCallback<ApiResponse<Timestamp>>() {
                        @Override
                        public void onSuccess(ApiResponse<Timestamp> data) {
                            if (data == null || data.data == null) {
                                return;
                            }
                            if (cachedMembership != null && cachedMembership.enabled && !data.data.enabled) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new VipRechargeEvent());
                            }
                            cachedMembership = data.data;
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // Clearing the cache on failure means the next successful tick
                            // compares against null and so posts no VipRechargeEvent, even if the
                            // value went from enabled to disabled across the failure.
                            cachedMembership = null;
                            Logger.log("isMember", "error");
                        }
                    });

                }
            }
        };
        // First run after 0 ms, then every 5 * 60 * 1000 = 300000 ms, which is five minutes.
        refreshTimer.schedule(refreshTask, 0l, 5 * 60 * 1000);
    }

    public void refreshMembership() {
        // Uses this object's toString() as the owner key and ignores the outcome, so the call only
        // refreshes the cache and may post the event.
        fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp data) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    public void clearCachedMembership() {
        cachedMembership = null;
    }

    public void stopRefresh() {
        // The task is cancelled, then the timer is purged and cancelled; a cancelled Timer cannot
        // schedule again, which is why startRefresh builds a new one.
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.purge();
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }
}
