package payment;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;

import org.greenrobot.eventbus.EventBus;

import app.api5.ApiClient;
import app.billing.BillingManager;
import app.billing.PayResultHandler;
import app.model2.ApiResponse;
import app.model2.Bounds;
import app.model3.VipRechargeEvent;
import app.net3.ApiCallback;
import app.request.DetailInfo;

/**
 * Joins Google Play purchases to the app's server. Each pay screen gets a PayResultHandler from
 * here; when its purchase goes through, the server checks the purchase against the order and
 * grants it, and the result (the order result: VIP days or diamonds) is published on
 * paymentResult, a failure's code on paymentError. Only a purchase the server accepted is
 * consumed.
 */
public class PaymentManager implements BillingManager.ResultListener {

    public static final class Instance {
        private static final PaymentManager INSTANCE = new PaymentManager();

        public static PaymentManager get() {
            return INSTANCE;
        }
    }

    public MutableLiveData<Bounds> paymentResult = new MutableLiveData<>();
    public MutableLiveData<Integer> paymentError = new MutableLiveData<>();

    /** The handler of the pay screen created last: its purchases are the ones in flight. */
    public PayResultHandler handler;

    /** Connects to Play Billing early, so it is ready by the time the user pays. */
    public void init(Activity activity) {
        BillingManager.getInstance().connect(activity);
    }

    /** Starts a new result session: a result of an earlier payment isn't shown to new observers. */
    public void init() {
        paymentResult = new MutableLiveData<>();
        paymentError = new MutableLiveData<>();
    }

    public PayResultHandler createHandler(Activity activity) {
        handler = new PayResultHandler(activity, this);
        return handler;
    }

    @Override
    public void onPurchased(Purchase purchase, String orderId) {
        DetailInfo request = new DetailInfo();
        request.title = orderId;
        request.accountId = purchase.getSkus().isEmpty() ? null : purchase.getSkus().get(0);
        request.description = purchase.getPurchaseToken();
        PayResultHandler purchaseHandler = handler;
        ApiClient.getInstance().getApi().fetchWallet(request).subscribeWith(new ApiCallback<ApiResponse<Bounds>>() {
            @Override
            public void onSuccess(ApiResponse<Bounds> response) {
                purchaseHandler.handlePurchase(purchase);
                paymentResult.setValue(response.data);
                EventBus.getDefault().post(new VipRechargeEvent());
            }

            @Override
            public void onFailure(int code, String message) {
                paymentError.setValue(code);
            }
        });
    }

    @Override
    public void onPurchaseFailed(int code) {
        paymentError.setValue(code);
    }
}
