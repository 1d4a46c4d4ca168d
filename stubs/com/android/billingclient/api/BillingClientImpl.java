package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Billing's service side (billing 5.1.0's BillingClientImpl, the class that
 * BillingClient.newBuilder(context)...build() creates and that talks to the Play Store; no store
 * answers here). The app keeps the real BillingClient API. The stand-in connects at once, answers
 * every queried SKU id with its id and type, and answers unpaid: a billing flow ends with
 * USER_CANCELED and nothing is owned. Only test code may switch it to paid with
 * {@link #setPaidForTests(boolean)}; then a billing flow buys the SKU, delivered to the
 * PurchasesUpdatedListener as a purchased Purchase whose token is
 * "test-purchase-token:&lt;sku&gt;:&lt;n&gt;", owned until consumed. Results come on the main thread.
 */
public class BillingClientImpl extends BillingClient {
    /** Purchase tokens are this prefix, the SKU, ':' and a running number. */
    public static final String TOKEN_PREFIX = "test-purchase-token:";

    private static final List<Owned> OWNED = new ArrayList<>();
    private static boolean paid;
    private static int purchaseCount;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private int connectionState = ConnectionState.DISCONNECTED;

    BillingClientImpl(String version, boolean enablePendingPurchases, Context context,
                      PurchasesUpdatedListener listener, zzc alternativeBillingListener) {
        this.context = context.getApplicationContext();
        this.purchasesUpdatedListener = listener;
    }

    BillingClientImpl(String version, boolean enablePendingPurchases, Context context, zzbf listener) {
        this.context = context.getApplicationContext();
        this.purchasesUpdatedListener = null;
    }

    /**
     * Test switch: true lets billing flows buy; false goes back to unpaid and forgets the test
     * purchases. Only test code calls this.
     */
    public static synchronized void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
        if (!paidForTests) {
            OWNED.clear();
        }
    }

    /**
     * The store's record, as a server asks Google Play to verify a purchase: true while the purchase
     * with this token is bought and not yet consumed.
     */
    public static boolean isPurchased(String purchaseToken) {
        return owned(purchaseToken);
    }

    @Override
    public int getConnectionState() {
        return connectionState;
    }

    @Override
    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        if (isReady()) {
            post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
            return;
        }
        if (connectionState == ConnectionState.CLOSED) {
            post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR)));
            return;
        }
        connectionState = ConnectionState.CONNECTED;
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    @Override
    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return result(isReady() ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new JSONObject()
                        .put("productId", sku)
                        .put("type", params.getSkuType())
                        .put("title", sku)
                        .toString()));
            }
        } catch (JSONException e) {
            post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.DEVELOPER_ERROR), null));
            return;
        }
        post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        List<?> skuDetails = params.zze();
        if (skuDetails == null || skuDetails.isEmpty()) {
            return result(BillingResponseCode.DEVELOPER_ERROR);
        }
        final List<Purchase> bought = new ArrayList<>();
        synchronized (BillingClientImpl.class) {
            if (paid) {
                for (Object item : skuDetails) {
                    SkuDetails sku = (SkuDetails) item;
                    Purchase purchase = buy(sku);
                    OWNED.add(new Owned(sku.getType(), purchase));
                    bought.add(purchase);
                }
            }
        }
        if (purchasesUpdatedListener != null) {
            post(() -> {
                if (bought.isEmpty()) {
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                } else {
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), bought);
                }
            });
        }
        return result(BillingResponseCode.OK);
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        final int code = isReady() ? (release(token) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED)
                : BillingResponseCode.SERVICE_DISCONNECTED;
        post(() -> listener.onConsumeResponse(result(code), token));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        final int code = isReady() ? (owned(params.getPurchaseToken()) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED)
                : BillingResponseCode.SERVICE_DISCONNECTED;
        post(() -> listener.onAcknowledgePurchaseResponse(result(code)));
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), Collections.emptyList()));
            return;
        }
        final List<Purchase> purchases = new ArrayList<>();
        synchronized (BillingClientImpl.class) {
            for (Owned owned : OWNED) {
                if (owned.skuType.equals(skuType)) {
                    purchases.add(owned.purchase);
                }
            }
        }
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        queryPurchasesAsync(params.zza(), listener);
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null));
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null));
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), new ArrayList<>()));
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params,
                                                  PriceChangeConfirmationListener listener) {
        post(() -> listener.onPriceChangeConfirmationResult(result(BillingResponseCode.FEATURE_NOT_SUPPORTED)));
    }

    private Purchase buy(SkuDetails sku) {
        purchaseCount++;
        try {
            return new Purchase(new JSONObject()
                    .put("orderId", "GPA.test-" + purchaseCount)
                    .put("packageName", context.getPackageName())
                    .put("productId", sku.getSku())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", TOKEN_PREFIX + sku.getSku() + ":" + purchaseCount)
                    .put("quantity", 1)
                    .put("acknowledged", false)
                    .toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized boolean owned(String token) {
        for (Owned owned : OWNED) {
            if (owned.purchase.getPurchaseToken().equals(token)) {
                return true;
            }
        }
        return false;
    }

    private static synchronized boolean release(String token) {
        for (int i = 0; i < OWNED.size(); i++) {
            if (OWNED.get(i).purchase.getPurchaseToken().equals(token)) {
                OWNED.remove(i);
                return true;
            }
        }
        return false;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** A purchase the store holds for the user, with the SKU type it was bought as. */
    private static final class Owned {
        final String skuType;
        final Purchase purchase;

        Owned(String skuType, Purchase purchase) {
            this.skuType = skuType;
            this.purchase = purchase;
        }
    }
}
