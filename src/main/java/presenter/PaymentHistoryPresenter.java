/*
 * Requests payment history from ApiClient's service with the caller's ViewStats and passes the
 * list to the view without a null check. On failure, the view gets onPaymentHistoryError, which
 * carries no detail, and ChatLogger records the code and message instead.
 */
package presenter;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Fragment2;
import network.ApiClient;
import app.request.ViewStats;

import com.renlera.me.android.chat.ChatLogger;

import callback.ApiCallback;

public class PaymentHistoryPresenter extends BasePresenter<PaymentHistoryContract.View> implements PaymentHistoryContract.Presenter {

    public PaymentHistoryPresenter(PaymentHistoryContract.View view) {
        super(view);
    }

    @Override
    public void loadPaymentHistory(ViewStats stats) {
        // Each call starts a new request, and nothing here cancels an earlier one still in flight,
        // so overlapping calls can deliver their results in either order.
        addDisposable(ApiClient.getInstance()
                .getApiService().getPaymentHistory(stats)
                .subscribeWith(new ApiCallback<ApiResponse<List<Fragment2>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Fragment2>> response) {
                        view.showPaymentHistory(response.data);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        view.onPaymentHistoryError();
                        ChatLogger.log("PaymentHistoryActivity", "getPaymentHistory", 4024,
                                "code: " + errCode + ", msg:" + msg);
                    }
                }));
    }
}
