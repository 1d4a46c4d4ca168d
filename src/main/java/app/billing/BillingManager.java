package app.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one connection to Google Play Billing: queries in-app SKU details, launches purchase
 * flows and consumes purchases. One shared instance; the PayResultHandler created last sets the
 * listeners.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /** Told how each purchase flow ended. */
    public interface ResultListener {
        /** The purchase went through; extend is what the flow was launched with (the server order id). */
        void onPurchased(Purchase purchase, String extend);

        /** The flow ended without a purchase; code is the billing response code. */
        void onPurchaseFailed(int code);
    }

    public interface SkuDetailsCallback {
        void onQueryFinished();

        void onSkuDetails(String billingType, List<SkuDetails> skuDetailsList);

        void onQueryError(int code);
    }

    public interface PurchaseCallback {
        /** The connection to Play Billing is set up. */
        void onReady();

        /** The connection could not be set up or was lost. */
        void onError();

        /** A purchase flow could not be launched; code is the billing response code. */
        void onFail(int code);
    }

    private static BillingManager instance;

    private BillingClient client;
    private ResultListener listener;
    private SkuDetailsCallback skuDetailsListener;
    private PurchaseCallback purchaseListener;
    /** The extend of the flow in progress, handed back with its purchase. */
    private String pendingExtend;

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public BillingManager setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingManager setSkuDetailsListener(SkuDetailsCallback skuDetailsListener) {
        this.skuDetailsListener = skuDetailsListener;
        return this;
    }

    public BillingManager setPurchaseListener(PurchaseCallback purchaseListener) {
        this.purchaseListener = purchaseListener;
        return this;
    }

    /** True once the connection to Play Billing is set up. */
    public static boolean isAvailable(Activity activity) {
        return getInstance().client(activity).isReady();
    }

    /** Starts the connection to Play Billing if it isn't up yet. */
    public void connect(Context context) {
        whenReady(context, null);
    }

    /** A query of the in-app SKU details of skus; start runs it. */
    public SkuQuery querySkus(List<String> skus) {
        return new SkuQuery(new ArrayList<>(skus));
    }

    public class SkuQuery {
        private final List<String> skus;

        SkuQuery(List<String> skus) {
            this.skus = skus;
        }

        public void start(Activity activity) {
            whenReady(activity, () -> {
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(skus)
                        .setType(BillingClient.SkuType.INAPP)
                        .build();
                client.querySkuDetailsAsync(params, (result, details) -> {
                    SkuDetailsCallback callback = skuDetailsListener;
                    if (callback == null) {
                        return;
                    }
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && details != null) {
                        callback.onSkuDetails(BillingClient.SkuType.INAPP, details);
                    } else {
                        callback.onQueryError(result.getResponseCode());
                    }
                    callback.onQueryFinished();
                });
            });
        }
    }

    /** Opens the purchase screen for skuDetails; extend (the server order id) goes with the purchase. */
    public void launchBillingFlow(Activity activity, SkuDetails skuDetails, String extend) {
        BillingFlowParams.Builder params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);
        if (extend != null) {
            params.setObfuscatedAccountId(extend);
        }
        pendingExtend = extend;
        int code = client(activity).launchBillingFlow(activity, params.build()).getResponseCode();
        if (code != BillingClient.BillingResponseCode.OK && purchaseListener != null) {
            purchaseListener.onFail(code);
        }
    }

    /** Uses the purchase up, so the same product can be bought again. */
    public void consumePurchase(Purchase purchase) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        client.consumeAsync(params, (result, token) -> {
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (listener == null) {
            return;
        }
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            listener.onPurchaseFailed(result.getResponseCode());
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                listener.onPurchased(purchase, pendingExtend);
            }
        }
    }

    private BillingClient client(Context context) {
        if (client == null) {
            client = BillingClient.newBuilder(context.getApplicationContext())
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
        return client;
    }

    /** Runs task (if any) once the connection is set up, connecting first when needed. */
    private void whenReady(Context context, Runnable task) {
        BillingClient billingClient = client(context);
        if (billingClient.isReady()) {
            if (task != null) {
                task.run();
            }
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    if (purchaseListener != null) {
                        purchaseListener.onError();
                    }
                    if (task != null && skuDetailsListener != null) {
                        skuDetailsListener.onQueryError(result.getResponseCode());
                    }
                    return;
                }
                if (purchaseListener != null) {
                    purchaseListener.onReady();
                }
                if (task != null) {
                    task.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                if (purchaseListener != null) {
                    purchaseListener.onError();
                }
            }
        });
    }
}
