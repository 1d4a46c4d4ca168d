/*
 * Fetches payment history through the user API for the given ViewStats and forwards the returned
 * Fragment2 list to the view. On failure it signals the view and logs the error.
 */
package app.vip.presenter;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Fragment2;
import app.request.ViewStats;
import app.callback.ApiCallback;
import app.api.ApiClient;

import com.renlera.me.android.chat.ChatLogger;

/**
 * 文件说明：付款实现

 */
public class PaymentPresenterImpl extends BasePresenter<PaymentContract.PaymentView> implements PaymentContract.PaymentPresenter {

    public PaymentPresenterImpl(PaymentContract.PaymentView view) {
        super(view);
    }

    @Override
    public void loadPaymentHistory(ViewStats viewStats) {

        // Registered with addDisposable; the ViewStats argument is sent without checks.
        addDisposable(
                ApiClient.getInstance().getUserApi().getPaymentHistory(viewStats)
                        .subscribeWith(new ApiCallback<ApiResponse<List<Fragment2>>>() {
                            @Override
                            public void onError(int code, String message) {
                                view.onPaymentError();
                                // Logged under 4024 as "code: <code>, msg:<message>"; for example,
                                // code 404 with "none" gives "code: 404, msg:none". The view
                                // itself gets no code.
                                ChatLogger.log("PaymentHistoryActivity", "getPaymentHistory", 4024,
                                        "code: " + code + ", msg:" + message);
                            }

                            @Override
                            public void onSuccess(ApiResponse<List<Fragment2>> listApiResponse) {
                                // The list goes to the view as returned, null included.
                                view.showPaymentHistory(listApiResponse.data);
                            }
                        }));
    }
}
