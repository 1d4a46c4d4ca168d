/*
 * Loads one page of system notifications through the app.api11 ApiClient service and passes the
 * page's notification list to the view.
 */
package app.presenter6;

import app.api11.ApiClient;
import app.base.BasePresenter;
import app.callback.ApiCallback;
import app.model2.ApiResponse;
import app.model2.NotificationPage;
import app.request.Dimensions;
import com.renlera.me.android.chat.ChatLogger;

/**
 * System notification page.
 */

public class SystemNotificationPresenter extends BasePresenter<SystemNotificationContract.View2>
        implements SystemNotificationContract.Presenter {
    public SystemNotificationPresenter(SystemNotificationContract.View2 view2) {
        super(view2);
    }

    @Override
    public void loadNotifications(Dimensions request) {
        // The Dimensions request is sent unchanged. The view receives the page's notifications
        // field, not the NotificationPage itself.
        addDisposable(ApiClient.getInstance().getService()
                .getSystemNotification(request).subscribeWith(new ApiCallback<ApiResponse<NotificationPage>>() {
                    @Override
                    public void onSuccess(ApiResponse<NotificationPage> response) {
                        // A response without a page shows the empty list.
                        view.showNotifications(response.data == null ? null : response.data.notifications);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Unlike most presenters here, this failure path passes both the code and
                        // the message to the view, then logs them under id 4011.
                        view.onNotificationFailed(code, msg);
                        ChatLogger.logError("SystemNotificationActivity", "getSystemNotification",
                                4011, "code: " + code + ", msg:" + msg);
                    }
                }));
    }
}
