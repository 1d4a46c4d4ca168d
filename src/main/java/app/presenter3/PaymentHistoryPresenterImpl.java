/*
 * Requests the payment history described by a ViewStats body and passes the resulting list to the
 * view, or reports and logs a failure.
 */
package app.presenter3;

import java.util.List;

import api3.ApiClient;

import app.base.BasePresenter;

import app.model2.ApiResponse;
import app.model2.Fragment2;

import app.request.ViewStats;

import com.renlera.me.android.chat.ChatLogger;

import callback.ApiCallback;

public class PaymentHistoryPresenterImpl extends BasePresenter<PaymentHistoryContract.PaymentHistoryView>
        implements PaymentHistoryContract.PaymentHistoryPresenter {

    public PaymentHistoryPresenterImpl(PaymentHistoryContract.PaymentHistoryView view) {
        super(view);
    }

    @Override
    public void loadPaymentHistory(ViewStats viewStats) {
        // The subscription is registered through addDisposable from the base presenter.
        addDisposable(
                ApiClient.getInstance().getApi().getPaymentHistory(viewStats)
                        .subscribeWith(new ApiCallback<ApiResponse<List<Fragment2>>>() {
                            @Override
                            public void onSuccess(ApiResponse<List<Fragment2>> response) {
                                // The list is forwarded without a null or empty check, so an empty
                                // history reaches the view as an empty list.
                                view.showPaymentHistory(response.data);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.onPaymentsFailed();
                                // The view is told first, then the code and message are logged, as
                                // in "code: 404, msg:none".
                                ChatLogger.log("PaymentHistoryActivity", "getPaymentHistory",
                                        4024, "code: " + code + ", msg:" + msg);
                            }
                        })
        );
    }
}
