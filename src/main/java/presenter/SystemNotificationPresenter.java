/*
 * Requests one page of system notifications and takes the list out of the NotificationPage wrapper
 * before handing it to the view. It is the only presenter here whose error callback gives the view
 * both the code and the message, which it then logs.
 */
package presenter;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.NotificationPage;
import network.ApiClient;
import request.Dimensions;

import text.TextJoiner;

import com.renlera.me.android.chat.ChatLogger;

import callback.ApiCallback;

public class SystemNotificationPresenter extends BasePresenter<SystemNotificationContract.View> implements SystemNotificationContract.Presenter {

    public SystemNotificationPresenter(SystemNotificationContract.View view) {
        super(view);
    }

    @Override
    public void loadNotifications(Dimensions page) {
        addDisposable(ApiClient.getInstance()
                .getApiService().getSystemNotification(page)
                .subscribeWith(new ApiCallback<ApiResponse<NotificationPage>>() {
                    // A missing page and a page whose notifications field is null both reach the
                    // view as null.
                    @Override
                    public void onSuccess(ApiResponse<NotificationPage> response) {
                        // A response without a page shows the empty list.
                        view.showNotifications(response.data == null ? null : response.data.notifications);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        view.onNotificationError(errCode, msg);
                        // TextJoiner builds the log text from a builder holding "code: " and the
                        // number, followed by ", msg:" and the message.
                        ChatLogger.log("SystemNotificationActivity", "getSystemNotification", 4011,
                                TextJoiner.join(
                                        new StringBuilder("code: ").append(errCode), ", msg:", msg));
                    }
                }));
    }
}
