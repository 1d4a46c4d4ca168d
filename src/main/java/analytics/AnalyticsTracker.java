/*
 * Collects app and device context (timestamp, app name, version, advertising id, phone model,
 * language) and reports events both to the server and to Firebase Analytics. The trackEvent family
 * fills zero for any missing id and a random UUID as request id, then trackWithId decides whether
 * the event goes out. sendEvent posts a request from buildRequest and, only on success, logs the
 * same event to Firebase with a bundle from buildBaseBundle. The shared instance holds
 * pendingSource, which is consumed by "page_to_VIP" events, and creates its FirebaseAnalytics on
 * first use. Map-based events skip the server and go straight to Firebase.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.account2.UserSession;
import app.common.AdvertisingIdUtils;
import app.core.DensityUtil;
import app.model2.Account;
import app.model2.ApiResponse;

import com.renlera.me.android.R;
import com.renlera.me.android.base.App;
import com.renlera.me.android.chat.ApiProvider;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.net3.ApiCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.UUID;

import app.core.AppRuntime;

import tracking.EventMetrics;
import tracking.EventRequest;

public class AnalyticsTracker {

    public final String category = "events";
    /**
     * Created from the application context on the first logToFirebase call and reused for every
     * later one.
     */
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Source for the next "page_to_VIP" event; trackWithId sends that event only when this is
     * non-empty, then resets it to the empty string.
     */
    public String pendingSource;

    public AnalyticsTracker() {
    }

    /**
     * The nested holder defers creating INSTANCE until getInstance first reads it, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    public static class Holder {
        public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    }

    public static AnalyticsTracker getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Zero for strategy_id or anchor_id means absent, so that key is left out. Unlike
     * buildRequest, source1 is added for "page_to_VIP" even when it is empty or null.
     */
    public final Bundle buildBaseBundle(String eventName, String source1, long strategy_id, long anchor_id) {
        Bundle bundle = new Bundle();
        bundle.putLong("timestamp", getTimestamp());
        bundle.putString("app", getAppName());
        bundle.putString("version", getAppVersion());
        bundle.putString("aaid", getAaid());
        bundle.putString("phone_model", getPhoneModel());
        bundle.putString("language", getLanguage2());
        if (!TextUtils.isEmpty(eventName) && eventName.equals("page_to_VIP")) {
            bundle.putString("source1", source1);
        }
        if (strategy_id != 0) {
            bundle.putLong("strategy_id", strategy_id);
        }
        if (anchor_id != 0) {
            bundle.putLong("anchor_id", anchor_id);
        }
        return bundle;
    }

    /**
     * The map must be non-null. Its entries are put after the shared fields, so a key such as
     * "timestamp" in the map overwrites the shared value. Null values and types not listed below
     * are dropped.
     */
    public final Bundle buildCustomBundle(String eventName, HashMap<String, Object> map) {
        Bundle bundle = new Bundle();
        bundle.putLong("timestamp", getTimestamp());
        bundle.putString("app", getAppName());
        bundle.putString("version", getAppVersion());
        bundle.putString("aaid", getAaid());
        bundle.putString("phone_model", getPhoneModel());
        bundle.putString("language", getLanguage2());
        for (String key : map.keySet()) {
            Object value = map.get(key);
            if (value != null && value instanceof CharSequence) {
                // A CharSequence that is not a String, such as a StringBuilder, is stored
                // as its plain text.
                bundle.putString(key, value.toString());
            } else if (value != null && value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value != null && value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value != null && value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value != null && value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value != null && value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value != null && value instanceof BigDecimal) {
                // Precision beyond float is lost, so 19.99 is stored as the nearest float value,
                // not the exact decimal.
                bundle.putFloat(key, ((BigDecimal) value).floatValue());
            }
        }
        return bundle;
    }


    /**
     * This is the server payload. userId comes from the logged-in account and is 0 when there is
     * none. source1 is set only for "page_to_VIP" when it is non-empty.
     */
    public final EventRequest buildRequest(String requestId, String eventName, String
            source1, long strategy_id, long anchor_id) {
        EventMetrics metrics = new EventMetrics();
        metrics.aaid = getAaid();
        metrics.app = getAppName();
        metrics.language = getLanguage2();
        metrics.phoneModel = getPhoneModel();
        metrics.timestamp = getTimestamp();
        metrics.userId = getCurrentSessionId();
        metrics.eventName = eventName;
        metrics.version = getAppVersion();
        if (strategy_id != 0) {
            metrics.strategyId = strategy_id;
        }
        if (anchor_id != 0) {
            metrics.anchorId = anchor_id;
        }
        if (!TextUtils.isEmpty(eventName) && eventName.equals("page_to_VIP") && !TextUtils.isEmpty(source1)) {
            metrics.source1 = source1;
        }
        EventRequest request = new EventRequest();
        request.metrics = metrics;
        request.requestId = requestId;
        return request;
    }

    public final String getAppVersion() {
        Context context = App.getInstance().getApplicationContext();
        String version = DensityUtil.getVersionName(context);
        return version;
    }

    public final long getTimestamp() {
        return System.currentTimeMillis();
    }

    public final String getAppName() {
        return App.getInstance().getApplicationContext().getString(R.string.application_name);
    }

    public final String getAaid() {
        return AdvertisingIdUtils.getAdvertisingId();
    }

    public final String getPhoneModel() {
        return android.os.Build.MODEL;
    }

    public final String getLanguage2() {
        return java.util.Locale.getDefault().getLanguage();
    }

    /*Current Session, may be empty*/

    public final String getCurrentSessionName() {
        String name = "";
        Account user = UserSession.getInstance().getUserInfo();
        if (user != null)
            name = user.username;
        return name;
    }

    /**
     * Falls back to 0 when no account is stored, matching the "may be empty" case of the name
     * lookup.
     */
    public final int getCurrentSessionId() {
        int id = 0;
        Account user = UserSession.getInstance().getUserInfo();
        if (user != null)
            id = user.accountId;
        return id;
    }

    public final void sendEvent(String requestId, String eventName, long strategy_id,
                           long anchor_id) {
        // The source is copied into a local because trackWithId clears pendingSource right after
        // this call returns, before the asynchronous success callback runs. The copy keeps the
        // request and the later Firebase bundle on the same value.
        final String source = pendingSource;
        EventRequest request = buildRequest(requestId, eventName, source, strategy_id, anchor_id);
        // Firebase is only notified once the server has accepted the event
        ApiProvider.getInstance().getApi().reportEvent(request).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onFailure(int code, String text) {
            }

            @Override
            public void onSuccess(ApiResponse data) {
                logToFirebase(eventName, buildBaseBundle(eventName, source, strategy_id, anchor_id));
            }
        });
    }

    /**
     * Logs only when api is non-null and true, with no server request. The event name and map go
     * to Firebase through buildCustomBundle.
     */
    public void trackIfEnabled(String eventName, HashMap<String, Object> map, Boolean firebase, Boolean api) {
        if (api != null && api)
            logToFirebase(eventName, buildCustomBundle(eventName, map));
    }

    /**
     * Example: trackEvent("x") becomes trackEventWithValues("x", 0, 0), then trackWithId(random
     * UUID, "x", 0, 0), so neither id is sent.
     */
    public void trackEvent(String eventName) {
        trackEventWithValue(eventName, 0);
    }

    public void trackEventWithValue(String eventName, long strategy_id) {
        trackEventWithValues(eventName, strategy_id, 0);
    }

    public void trackEventWithValues(String eventName, long strategy_id, long anchor_id) {
        trackWithId(UUID.randomUUID().toString(), eventName, strategy_id, anchor_id);
    }

    public void trackWithId(String requestId, String eventName, long strategy_id, long anchor_id) {
        // VIP page events are sent only when a source is pending, which is then consumed
        if (!TextUtils.isEmpty(eventName) && eventName.equals("page_to_VIP")) {
            if (!TextUtils.isEmpty(pendingSource)) {
                sendEvent(requestId, eventName, strategy_id, anchor_id);
                pendingSource = "";
            }
        } else {
            sendEvent(requestId, eventName, strategy_id, anchor_id);
        }
    }

    /**
     * Only the first call creates the FirebaseAnalytics instance, from the runtime's application
     * context. Later calls reuse the field.
     */
    public final void logToFirebase(String event, Bundle bundle) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(AppRuntime.AppRuntimeHolder.getInstance().getContext().getApplicationContext());
        }
        firebaseAnalytics.logEvent(
                event,
                bundle
        );
    }

    /**
     * 自定义事件
     */
    public void trackPurchase(String goods_id, String money) {
        // money is a String, so it takes the CharSequence branch and is stored as text, not as a
        // number. This event goes only to Firebase.
        HashMap<String, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);
        map.put("money", money);
        logToFirebase("initiate_purchase", buildCustomBundle("initiate_purchase", map));
    }

    /**
     * Must be called before a "page_to_VIP" event is tracked, otherwise trackWithId drops that
     * event.
     */
    public void setPendingSource(String source) {
        pendingSource = source;
    }
}
