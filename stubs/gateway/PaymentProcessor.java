/**
 * Stand-in for a third-party payment gateway SDK (not served by any registry; a payment service can't be
 * had here). It answers unpaid: start() ends every payment with a failed transaction, delivered to
 * onResult on the main thread with STATUS "TXN_FAILURE" and the order id under ORDERID. Nothing is ever
 * charged.
 */
package gateway;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaymentProcessor {
    private final PaymentParams params;
    private final PaymentCallback callback;

    public PaymentProcessor(PaymentParams params, PaymentCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    public void start(Activity activity, int requestCode) {
        Bundle result = new Bundle();
        result.putString("STATUS", "TXN_FAILURE");
        result.putString("ORDERID", params.orderId);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
