/*
 * Requests payment entries for the given ViewStats through the API's fetchPayments call and shows
 * them in the PaymentView. A failed request is shown as an empty state and logged under
 * PaymentHistoryActivity with the value 4024.
 */
package app.presenter;

import java.util.List;

import api.ApiClient;
import app.base.BasePresenter;

import app.model2.ApiResponse;
import app.model2.Fragment2;

import app.net3.ApiCallback;

import app.request.ViewStats;

import com.renlera.me.android.chat.ChatLogger;

public class PaymentPresenterImpl extends BasePresenter<PaymentContract.PaymentView> implements PaymentContract.PaymentPresenter {

    public PaymentPresenterImpl(PaymentContract.PaymentView view) {
        super(view);
    }

    @Override
    public void loadPayments(ViewStats data) {
        addDisposable(ApiClient.getInstance().getApi().fetchPayments(data).subscribeWith(
                new ApiCallback<ApiResponse<List<Fragment2>>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        // Failure reuses the empty-state callback; no separate error callback is
                        // sent.
                        view.showEmpty();
                        ChatLogger.log("PaymentHistoryActivity", "getPaymentHistory", 4024,
                                "code: " + code + ", msg:" + msg);
                    }

                    @Override
                    public void onResult(ApiResponse<List<Fragment2>> response) {
                        // A successful response with an empty list still goes to showPayments, not
                        // showEmpty.
                        view.showPayments(response.data);
                    }
                }));
    }
}
