/*
 * Loads one page of system notifications for the given query. The view receives only the
 * notification list inside the page, or the error code and message on failure. Each failure is
 * also logged through ChatLogger.
 */
package app.presenter;

import app.api2.ApiClient;
import app.base.BasePresenter;
import callback.ApiCallback;
import com.renlera.me.android.chat.ChatLogger;
import app.model2.ApiResponse;
import app.model2.NotificationPage;
import request.NotificationQuery;

public class SystemNotificationPresenter extends BasePresenter<SystemNotificationContract.View2>
        implements SystemNotificationContract.NotificationPresenter {

    public SystemNotificationPresenter(SystemNotificationContract.View2 view) {
        super(view);
    }

    @Override
    public void loadNotifications(NotificationQuery body) {
        addDisposable(ApiClient.getInstance()
                .getApi()
                .getSystemNotifications(body)
                .subscribeWith(new ApiCallback<ApiResponse<NotificationPage>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        // The raw code and message are passed to the view as well as to the log.
                        view.showError(code, message);
                        ChatLogger.log("SystemNotificationActivity", "getSystemNotification", 4011, "code: " + code + ", msg:" + message);

                    }

                    @Override
                    public void onSuccess(ApiResponse<NotificationPage> response) {
                        // Guards against a missing page: when data is null the view receives null
                        // rather than a NullPointerException being thrown here. Otherwise the
                        // page's notifications field is passed as it is.
                        view.showItems(response.data == null ? null : response.data.notifications);
                    }
                }));
    }
}
