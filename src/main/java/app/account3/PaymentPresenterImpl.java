/*
 * Loads payment history by sending the ViewStats body to fetchMessages and passing the returned
 * Fragment2 list to the view. On failure it signals an error without a code and logs the code and
 * message under 4024.
 */
package app.account3;

import java.util.List;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Fragment2;
import app.request.ViewStats;
import com.renlera.me.android.chat.ChatLogger;
import app.net3.ApiCallback;

public class PaymentPresenterImpl extends BasePresenter<PaymentContract.PaymentView> implements PaymentContract.PaymentPresenter {
    public PaymentPresenterImpl(PaymentContract.PaymentView view) {
        super(view);
    }

    @Override
    public void loadPaymentHistory(ViewStats pageBody) {
        addDisposable(ApiClient.getInstance().getApi().fetchMessages(pageBody).subscribeWith(new ApiCallback<ApiResponse<List<Fragment2>>>() {
            @Override
            public void onError(int code, String msg) {
                view.showPaymentError();
                // With code 500 and msg "timeout", the log text is "code: 500, msg:timeout".
                ChatLogger.log("PaymentHistoryActivity", "getPaymentHistory", 4024, "code: " + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess(ApiResponse<List<Fragment2>> data) {
                view.showPaymentHistory(data.data);
            }
        }));
    }
}
