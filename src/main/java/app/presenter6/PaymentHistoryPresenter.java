/*
 * Fetches payment history through the app.api11 ApiClient service and forwards the outcome to the
 * view, registering the subscription through addDisposable.
 */
package app.presenter6;

import java.util.List;

import app.api11.ApiClient;
import app.base.BasePresenter;
import app.callback.ApiCallback;
import app.model2.ApiResponse;
import app.model2.Fragment2;
import app.request.ViewStats;
import com.renlera.me.android.chat.ChatLogger;

/**
 * Payment history presenter.
 */

public class PaymentHistoryPresenter extends BasePresenter<PaymentHistoryContract.View2>
        implements PaymentHistoryContract.Presenter {
    public PaymentHistoryPresenter(PaymentHistoryContract.View2 view2) {
        super(view2);
    }

    @Override
    public void loadPaymentHistory(ViewStats viewStats) {
        // The ViewStats argument is sent as is, and on success the record list from data is passed
        // on unchanged. On failure the view is told first, and the code and message are then
        // logged under id 4024.
        addDisposable(ApiClient.getInstance().getService().getPaymentHistory(viewStats)
                .subscribeWith(new ApiCallback<ApiResponse<List<Fragment2>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Fragment2>> listApiResponse) {
                        view.showPaymentHistory(listApiResponse.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onPaymentHistoryFailed();
                        ChatLogger.logError("PaymentHistoryActivity", "getPaymentHistory", 4024,
                                "code: " + code + ", msg:" + msg);
                    }
                }));
    }
}
