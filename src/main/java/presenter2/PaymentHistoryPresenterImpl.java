/*
 * Requests the payment history for the given ViewStats and passes the returned Fragment2 list to
 * the view. The subscription is registered with addDisposable. A failure tells the view without
 * details and logs under the PaymentHistoryActivity tag with code 4024.
 */
package presenter2;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Fragment2;
import app.network.api.ApiManager;
import app.request.ViewStats;

import callback.ApiCallback;

import com.renlera.me.android.chat.ChatLogger;

import java.util.List;

public class PaymentHistoryPresenterImpl extends BasePresenter<PaymentHistoryContract.PaymentHistoryView> implements PaymentHistoryContract.PaymentHistoryPresenter {

    public PaymentHistoryPresenterImpl(PaymentHistoryContract.PaymentHistoryView view) {
        super(view);
    }

    @Override
    public void loadPaymentHistory(ViewStats viewStats) {
        addDisposable(ApiManager.getInstance().getApi().getPaymentHistory(viewStats).subscribeWith(new ApiCallback<ApiResponse<List<Fragment2>>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                view.onHistoryLoadFailed();
                ChatLogger.log("PaymentHistoryActivity", "getPaymentHistory", 4024, "code: " + errCode + ", msg:" + errMsg);
            }

            @Override
            public void onSuccess(ApiResponse<List<Fragment2>> response) {
                // response.data is passed on without a null check, so handling a missing or empty
                // list is up to the view.
                view.showPaymentHistory(response.data);
            }
        }));
    }
}
