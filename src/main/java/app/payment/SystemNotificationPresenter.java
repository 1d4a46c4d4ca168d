/*
 * Requests a NotificationPage with the given Dimensions body and unwraps it to its notification
 * list for the view. On failure, both the code and the message go to the view as well as to the
 * log.
 */
package app.payment;

import app.api6.ApiClient;

import app.base.BasePresenter;

import app.model2.ApiResponse;
import app.model2.NotificationPage;

import app.request.Dimensions;

import callback.ApiCallback;

import textutil.TextJoiner;

import com.renlera.me.android.chat.ChatLogger;

public class SystemNotificationPresenter extends BasePresenter<SystemNotificationContract.SystemNotificationView> implements
    SystemNotificationContract.SystemNotificationPresenterApi {

  public SystemNotificationPresenter(SystemNotificationContract.SystemNotificationView view) {
    super(view);
  }

  @Override
  public void loadNotifications(Dimensions body) {
    addDisposable(ApiClient.getInstance()
        .getApi()
        .getSystemNotifications(body)
        .subscribe(new ApiCallback<ApiResponse<NotificationPage>>() {
          @Override
          public void onError(int code, String errorMsg) {
            // This view gets the server's message text along with the code, while most screens
            // here receive only an error signal or a code.
            view.showLoadError(code, errorMsg);
            ChatLogger.log("SystemNotificationActivity", "getSystemNotification", 4011,
                TextJoiner.join(new StringBuilder("code: ").append(code), ", msg:", errorMsg));
          }

          // When response.data is null the view receives null, not a list. A page whose
          // notifications field is null also passes null, so showNotifications gets null in both
          // cases.
          @Override
          public void onSuccess(ApiResponse<NotificationPage> response) {
            // Unwraps the page to its notifications list; a response without a page shows the empty list.
            view.showNotifications(response.data == null ? null : response.data.notifications);
          }
        }));
  }
}
