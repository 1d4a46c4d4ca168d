/*
 * Fetches one page of system notifications and gives the view only its notification list,
 * unwrapping the NotificationPage. Unlike most presenters here, a failure passes both the code and
 * the message to the view before being logged with code 4011.
 */
package presenter2;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.NotificationPage;
import app.network.api.ApiManager;
import app.request.Dimensions;

import callback.ApiCallback;

import com.renlera.me.android.chat.ChatLogger;

import strings.TextJoiner;

public class NotificationPresenterImpl extends BasePresenter<NotificationContract.NotificationView> implements NotificationContract.NotificationPresenter {

    public NotificationPresenterImpl(NotificationContract.NotificationView view) {
        super(view);
    }

    @Override
    public void loadNotifications(Dimensions request) {
        addDisposable(ApiManager.getInstance().getApi().getSystemNotification(request).subscribeWith(new ApiCallback<ApiResponse<NotificationPage>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.onNotificationError(code, msg);
                // The log text comes from a builder holding "code: " and the code, plus ", msg:"
                // and the message, all passed to TextJoiner.join.
                ChatLogger.log("SystemNotificationActivity", "getSystemNotification", 4011, TextJoiner.join(new StringBuilder().append("code: ").append(code), ", msg:", msg));
            }

            @Override
            public void onSuccess(ApiResponse<NotificationPage> response) {
                // A response without a page shows the empty list.
                view.showNotifications(response.data == null ? null : response.data.notifications);
            }
        }));
    }
}
