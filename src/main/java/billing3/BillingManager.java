package billing3;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.renlera.me.android.R;

import java.util.ArrayList;
import java.util.List;

import app.core.ToastUtils;

/**
 * Manages the billing operations for the app
 * This includes querying available products and handling purchases
 */
public class BillingManager {
    /**
     * Holds the activity used for availability checks, queries and launching purchases.
     */
    public final Activity activity;
    public BillingHelper billingHelper;
    /**
     * Stays null until an "inapp" query result arrives; purchases are refused until then.
     */
    public List<SkuDetails> skuDetails; // List of available products
    public BillingHelper.BillingCallback callback;

    public BillingManager(Activity activity, BillingHelper.BillingCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Listeners must be registered on the shared helper before any query or purchase is
        // started.
        initBilling();
    }

    // Start querying available products
    public void querySkuDetails(ArrayList<String> products) {
        billingHelper.querySkus(products).start(activity);
    }

    // Open the Google Play purchase screen
    public void launchPurchaseFlow(String uid, String productId) {
        // Billing availability is checked first so the user sees the unavailable message rather
        // than a generic failure.
        if (!BillingHelper.isBillingAvailable(activity)) {
            ToastUtils.showToast(R.string.google_inapp_unavailable);
            return;
        }

        // A purchase attempted before product details have loaded fails with a toast instead of
        // launching.
        if (skuDetails == null) {
            ToastUtils.showToast(R.string.google_inapp_failed);
            return;
        }

        // Find the product with the specified productId
        SkuDetails selectedSku = null;
        // Linear search by product id; the first match wins if ids repeat.
        for (int i = 0; i < skuDetails.size(); i++) {
            SkuDetails sku = skuDetails.get(i);
            // productId must be non-null, since equals is called on it.
            if (productId.equals(sku.n())) {
                selectedSku = sku;
                break;
            }
        }

        // An id missing from the loaded list gets the same failure toast as unloaded details.
        if (selectedSku == null) {
            ToastUtils.showToast(R.string.google_inapp_failed);
            return;
        }

        // Start the purchase process
        billingHelper.launchPurchase(activity, selectedSku, uid);
    }

    // Consume a purchase
    public void handlePurchase(Purchase purchase) {
        billingHelper.consume(purchase);
    }

    // Set up the billing helper
    public void initBilling() {
        // The helper is a shared instance, so these setters replace listeners set by any other
        // BillingManager.
        billingHelper = BillingHelper.getInstance()
                .setCallback(callback)
                .setSkuListener(new SkuQueryListener())
                .setPurchaseListener(new PurchaseListener());
    }

    // Handles the response when querying available products
    public class SkuQueryListener implements BillingHelper.SkuDetailsCallback {

        @Override
        public void onQueryStart() {

        }

        @Override
        public void onSkuDetailsLoaded(String skuType, List<SkuDetails> skuList) {
            // Only store in-app product information
            if ("inapp".equals(skuType)) {
                skuDetails = skuList;
            }
        }

        @Override
        public void onQueryError(int responseCode) {

        }
    }

    // Handles purchase callbacks
    public class PurchaseListener implements BillingHelper.PurchaseCallback {

        @Override
        public void onConnected() {

        }

        @Override
        public void onFail(int error) {

        }

        @Override
        public void onError() {

        }
    }
}
