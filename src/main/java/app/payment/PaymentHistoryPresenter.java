/*
 * Fetches payment history for the ViewStats request body and passes the list of Fragment2 records
 * to the view. On failure it shows a load error and logs the code and message under the
 * PaymentHistoryActivity tag.
 */
package app.payment;

import java.util.List;

import app.api6.ApiClient;

import app.base.BasePresenter;

import app.model2.ApiResponse;
import app.model2.Fragment2;

import app.request.ViewStats;

import callback.ApiCallback;

import com.renlera.me.android.chat.ChatLogger;

public class PaymentHistoryPresenter extends BasePresenter<PaymentHistoryContract.PaymentHistoryView> implements
    PaymentHistoryContract.PaymentHistoryPresenterApi {

  public PaymentHistoryPresenter(PaymentHistoryContract.PaymentHistoryView view) {
    super(view);
  }

  @Override
  public void loadPaymentHistory(ViewStats body) {
    addDisposable(ApiClient.getInstance()
        .getApi()
        .getPaymentHistory(body)
        .subscribe(new ApiCallback<ApiResponse<List<Fragment2>>>() {
          @Override
          public void onError(int code, String errorMsg) {
            view.showLoadError();
            ChatLogger.log("PaymentHistoryActivity", "getPaymentHistory", 4024,
                "code: " + code + ", msg:" + errorMsg);
          }

          @Override
          public void onSuccess(ApiResponse<List<Fragment2>> response) {
            // The list is forwarded without a null check or any merging, so the view receives
            // exactly what the server returned, including null.
            view.showPaymentHistory(response.data);
          }
        }));
  }
}
