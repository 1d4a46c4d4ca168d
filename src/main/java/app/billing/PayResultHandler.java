/*
 * Connects an activity to the shared BillingManager for in-app purchases. The constructor
 * registers the caller's result listener and two inner callbacks. querySkuDetails starts an
 * asynchronous query, and SkuDetailsListener caches the in-app results in skuDetails. purchase
 * then looks up a SKU in that cache and launches the billing flow. Calling purchase before a query
 * has reported back shows a failure toast instead of buying.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.renlera.me.android.R;

import java.util.ArrayList;
import java.util.List;

import app.core.ToastUtils;

public class PayResultHandler {

    /**
     * Null until SkuDetailsListener receives an INAPP result, and replaced wholesale by each later
     * INAPP result.
     */
    public List<SkuDetails> skuDetails;

    public BillingManager billingManager;

    public final Activity activity;

    public BillingManager.ResultListener listener;

    /**
     * listener is assigned before initClient runs because initClient hands this field to the
     * manager.
     */
    public PayResultHandler(Activity activity, BillingManager.ResultListener listener) {
        this.activity = activity;
        this.listener = listener;
        initClient();
    }

    /**
     * Nothing is returned here; results arrive later through SkuDetailsListener.onSkuDetails.
     */
    public void querySkuDetails(List<String> skuList) {
        billingManager.querySkus(skuList).start(activity);
    }

    /**
     * extend is passed unchanged to launchBillingFlow. Each early return shows a toast and
     * launches nothing.
     */
    public void purchase(String extend, String sku) {
        if (!BillingManager.isAvailable(activity)) {
            ToastUtils.showToast(R.string.google_inapp_unavailable);
            return ;
        }
        if (skuDetails == null) {
            ToastUtils.showToast(R.string.google_inapp_failed);
            return ;
        }
        SkuDetails skuDetail = null;
        for (int i = 0; i < skuDetails.size(); i++) {
            SkuDetails item = skuDetails.get(i);
            // sku must not be null, since equals is called on it. The first matching entry wins.
            if (sku.equals(item.getSku())) {
                skuDetail = item;
                break;
            }
        }
        if (skuDetail == null) {
            ToastUtils.showToast(R.string.google_inapp_failed);
            return ;
        }
        billingManager.launchBillingFlow(activity, skuDetail, extend);
    }

    /**
     * Consumes the purchase through the manager.
     */
    public void handlePurchase(Purchase purchase) {
        billingManager.consumePurchase(purchase);
    }

    /**
     * The inner callback instances belong to this handler, so query results land in this handler's
     * skuDetails field.
     */
    public void initClient() {
        billingManager = BillingManager.getInstance()
                .setListener(listener)
                .setSkuDetailsListener(new SkuDetailsListener())
                .setPurchaseListener(new PurchaseListener());
    }

    public class SkuDetailsListener implements BillingManager.SkuDetailsCallback
    {

        @Override
        public void onQueryFinished() {

        }

        @Override
        public void onSkuDetails(String billingType, List<SkuDetails> skuDetailsList) {
            // Results for other billing types are ignored, and the previously cached list is kept.
            if (BillingClient.SkuType.INAPP.equals(billingType)) {
                skuDetails = skuDetailsList;
            }
        }

        @Override
        public void onQueryError(int code) {

        }
    }

    public class PurchaseListener implements BillingManager.PurchaseCallback
    {

        @Override
        public void onReady() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onFail(int code) {

        }

    }

}
