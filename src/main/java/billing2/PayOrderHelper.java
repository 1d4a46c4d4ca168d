/*
 * Runs in-app purchases for one activity through a BillingManager built in the constructor with
 * the given listener and two callbacks. querySkuDetails asks the manager for product details, and
 * SkuDetailsListener stores any "inapp" list that comes back. purchaseItem looks up the chosen
 * product in that stored list and starts the purchase flow with the order ID. handlePurchase
 * acknowledges a purchase through the same manager. Product details must arrive before
 * purchaseItem is called; until then it shows a failure toast.
 */
package billing2;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.renlera.me.android.R;

import app.core.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PayOrderHelper {

    public final Activity activity;
    public BillingManager.BillingListener listener;
    public BillingManager billingManager;
    /**
     * Null until SkuDetailsListener receives an "inapp" result, and replaced by each later one;
     * purchaseItem reads it.
     */
    public List<SkuDetails> skuDetails;

    public PayOrderHelper(Activity activity, BillingManager.BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        initBilling();
    }

    /**
     * Results come back later through SkuDetailsListener, not from this call.
     */
    public void querySkuDetails(ArrayList<String> skuItems) {
        billingManager.querySkus(skuItems)
                .fetch(activity);
    }

    /**
     * Shows a toast and returns when billing is unavailable, when no details have arrived yet, or
     * when chosenSku is not among them.
     */
    public void purchaseItem(String orderId, String chosenSku) {
        if (!BillingManager.isAvailable(activity)) {
            ToastUtils.showToast(R.string.google_inapp_unavailable);
            return;
        } else if (skuDetails == null) {
            ToastUtils.showToast(R.string.google_inapp_failed);
            return;
        }

        SkuDetails skuDetails = null;
        // Linear search that stops at the first detail whose n() equals chosenSku.
        for (int i = 0; i < this.skuDetails.size(); i++) {
            SkuDetails detail = this.skuDetails.get(i);
            if (chosenSku.equals(detail.n())) {
                skuDetails = detail;
                break;
            }
        }

        if (skuDetails == null) {
            // failed to find the chosen sku detail
            ToastUtils.showToast(R.string.google_inapp_failed);
            return;
        }
        // orderId is passed on unchanged with the matched detail.
        billingManager.launchPurchaseFlow(activity, skuDetails, orderId);

    }

    public void handlePurchase(Purchase purchase) {
        billingManager.acknowledgePurchase(purchase);
    }

    /**
     * Runs from the constructor, so the listener passed in is the one wired into the manager;
     * calling it again replaces billingManager.
     */
    public void initBilling() {
        billingManager = BillingManager.builder()
                .withListener(listener)
                .withSkuCallback(new SkuDetailsListener())
                .withPurchaseCallback(new PurchaseListener());
    }

    public class SkuDetailsListener implements BillingManager.SkuQueryCallback {

        @Override
        public void onSkuDetails(String baseSkuType, List<SkuDetails> skuDetails) {
            // only in-app product details are kept for purchases
            if ("inapp".equals(baseSkuType)) {
                // Keeps the list itself, replacing any earlier one.
                PayOrderHelper.this.skuDetails = skuDetails;
            }
        }

        @Override
        public void onSkuError(int i) {

        }

        @Override
        public void onSkuComplete() {

        }
    }

    public class PurchaseListener implements BillingManager.PurchaseCallback {

        @Override
        public void onPurchaseComplete() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onFail(int responseCode) {

        }
    }
}
